/*
 * Holds a source bitmap and three values that the setters only store. handleImage builds one
 * ColorMatrix from all three values and draws the source through it into a fresh ARGB_8888 bitmap,
 * leaving the source untouched.
 */
package com.velvivan.photo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Brightness, contrast and saturation of one bitmap. Each value is a seek bar progress from 0 to
 * 255, and 127 leaves the picture unchanged.
 */
public class PhotoEnhance {
    public final int Enhance_Brightness = 0;
    public final int Enhance_Contrast = 1;
    public final int Enhance_Saturation = 2;

    private final Bitmap bitmap;
    private int brightness = 127;
    private int contrast = 127;
    private int saturation = 127;

    public PhotoEnhance(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    /**
     * Returns a new bitmap with all three values applied; mode names the one changed last.
     */
    public Bitmap handleImage(int mode) {
        ColorMatrix matrix = new ColorMatrix();
        // 127 gives 1 (unchanged), 0 gives greyscale and 255 gives about 2, twice the saturation.
        matrix.setSaturation(saturation / 127f);
        float scale = contrast / 127f;
        // Contrast scales each channel around the middle grey 128; brightness shifts it.
        float shift = 128 * (1 - scale) + brightness - 127;
        // postConcat applies this matrix after the saturation one; the last row passes alpha
        // through.
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        // Same size as the source.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
