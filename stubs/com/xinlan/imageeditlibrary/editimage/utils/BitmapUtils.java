// Stand-in for the image-editing library's BitmapUtils (not served by any registry): only the member
// the app calls.
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * Decodes the file scaled down so that it fits within maxWidth x maxHeight; null when the file
     * can't be decoded.
     */
    public static Bitmap getSampledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) return null;
        float scale = Math.min(1f, Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight));
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        return bitmap.getWidth() == width ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
