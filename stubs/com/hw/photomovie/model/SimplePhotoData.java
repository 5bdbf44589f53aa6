// Stand-in for the PhotoMovie renderer library (not served by any registry): a photo read from a
// file path.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String path, int state) {
        super(path);
    }
}
