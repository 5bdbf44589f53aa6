// Stand-in for the media picker library's media helpers (not served by any registry).
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {
    /**
     * Tells the media store about a new file so the gallery shows it.
     */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
