// Stand-in for the image-editing library's MosaicView (not served by any registry): shows the
// picture, and the user's strokes pixelate it under them.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MosaicView extends View {
    private static final int BLOCK = 12;
    private static final float STROKE_WIDTH = 40;
    private final ArrayList<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private Bitmap source;
    private Bitmap result;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / BLOCK), Math.max(1, bitmap.getHeight() / BLOCK), false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
        paint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        strokes.clear();
        fit();
        compose();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Fits the picture to the view, as the image view under it does.
     */
    private void fit() {
        if (source == null) return;
        matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
    }

    /**
     * The picture with the strokes applied.
     */
    public Bitmap getImageBitmap() {
        return result;
    }

    public void undo() {
        if (!strokes.isEmpty()) strokes.remove(strokes.size() - 1);
        compose();
    }

    public void clear() {
        strokes.clear();
        compose();
    }

    private void compose() {
        if (source == null) return;
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Path stroke : strokes) canvas.drawPath(stroke, paint);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            strokes.add(new Path());
            strokes.get(strokes.size() - 1).moveTo(point[0], point[1]);
            paint.setStrokeWidth(inverse.mapRadius(STROKE_WIDTH));
        }
        strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
        compose();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null) canvas.drawBitmap(result, matrix, null);
    }
}
