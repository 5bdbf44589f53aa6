// Stand-in for the media picker library's image helpers (not served by any registry).
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Writes the bitmap as a new PNG in the folder and tells the media store; returns its path, or
     * null when it could not be written.
     */
    public static String saveBitmapPNG(Context context, Bitmap bitmap, String folder) {
        String path = FileUtils.createFile(folder + "/IMG_" + FileUtils.getRandomFileName() + ".png").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaUtils.refreshSystemMedia(context, path);
        return path;
    }
}
