// Stand-in for the image-editing library's TextStickerView (not served by any registry): text over
// the image that the user drags; layout_x, layout_y, mScale and mRotateAngle say where it is.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TextStickerView extends View {
    public int layout_x;
    public int layout_y;
    public float mScale = 1;
    public float mRotateAngle = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private EditText editText;
    private float lastX, lastY;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28 * getResources().getDisplayMetrics().density);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Null is the default typeface.
     */
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Empties the text and the linked edit box.
     */
    public void clearTextContent() {
        if (editText != null) editText.setText(null);
        setText("");
    }

    /**
     * Puts the text back in the middle, unscaled and unrotated.
     */
    public void resetView() {
        layout_x = getWidth() / 2;
        layout_y = getHeight() / 2;
        mScale = 1;
        mRotateAngle = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetView();
    }

    /**
     * Draws the text centred on (x, y), scaled and rotated about that point.
     */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotate);
        canvas.scale(scale, scale);
        canvas.drawText(text, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            layout_x += (int) (event.getX() - lastX);
            layout_y += (int) (event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
    }
}
