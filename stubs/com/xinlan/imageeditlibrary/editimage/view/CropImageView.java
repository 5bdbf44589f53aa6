// Stand-in for the image-editing library's crop overlay (not served by any registry): a crop
// rectangle over the image that the user drags by its inside or resizes by its corners.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private static final float CORNER = 40;
    private final RectF cropRect = new RectF();
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float ratio = -1;
    private float lastX, lastY;
    /**
     * The corner being dragged: 0 top left, 1 top right, 2 bottom right, 3 bottom left; -1 moves
     * the whole rect, -2 ignores the gesture.
     */
    private int corner;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropRect(RectF rect) {
        setRatioCropRect(rect, -1);
    }

    /**
     * The largest rect of the given width / height ratio centred in bitmapRect; -1 is free and
     * takes the whole of it.
     */
    public void setRatioCropRect(RectF bitmapRect, float ratio) {
        this.ratio = ratio;
        bounds.set(bitmapRect);
        cropRect.set(bitmapRect);
        if (ratio > 0) {
            float width = Math.min(bitmapRect.width(), bitmapRect.height() * ratio);
            float height = width / ratio;
            cropRect.inset((bitmapRect.width() - width) / 2, (bitmapRect.height() - height) / 2);
        }
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                    cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
            corner = cropRect.contains(x, y) ? -1 : -2;
            for (int i = 0; i < 4; i++) {
                if (Math.abs(x - corners[2 * i]) < CORNER && Math.abs(y - corners[2 * i + 1]) < CORNER) corner = i;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (corner == -1) {
                float dx = Math.max(bounds.left - cropRect.left, Math.min(bounds.right - cropRect.right, x - lastX));
                float dy = Math.max(bounds.top - cropRect.top, Math.min(bounds.bottom - cropRect.bottom, y - lastY));
                cropRect.offset(dx, dy);
            } else if (corner >= 0) {
                resize(x, y);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return corner != -2;
    }

    private void resize(float x, float y) {
        x = Math.max(bounds.left, Math.min(bounds.right, x));
        y = Math.max(bounds.top, Math.min(bounds.bottom, y));
        boolean left = corner == 0 || corner == 3, top = corner < 2;
        float fixedX = left ? cropRect.right : cropRect.left;
        float fixedY = top ? cropRect.bottom : cropRect.top;
        float width = Math.max(CORNER, Math.abs(x - fixedX));
        float height = Math.max(CORNER, Math.abs(y - fixedY));
        if (ratio > 0) height = width / ratio;
        RectF next = new RectF(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
                left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
        if (bounds.contains(next)) cropRect.set(next);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CCW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, paint);
    }
}
