// Stand-in for the image-editing library's zoomable image view (not served by any registry): shows
// the bitmap fitted to the view through an image matrix.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewTouchBase extends AppCompatImageView {
    /**
     * The library's DisplayType also has NONE and FIT_IF_BIGGER; this stub has only FIT_TO_SCREEN.
     */
    public enum DisplayType {FIT_TO_SCREEN}

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    protected final Matrix imageMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Scales the bitmap to fill the view on one side and centres it.
     */
    private void fit() {
        if (getDrawable() == null || getWidth() == 0) return;
        RectF bitmap = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        imageMatrix.setRectToRect(bitmap, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    /**
     * Maps bitmap pixels to view coordinates.
     */
    public Matrix getImageViewMatrix() {
        return new Matrix(imageMatrix);
    }

    /**
     * Where the bitmap lies in the view.
     */
    public RectF getBitmapRect() {
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }
}
