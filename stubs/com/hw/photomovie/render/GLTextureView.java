// Stand-in for the PhotoMovie renderer library's GL view (not served by any registry): a renderer
// is not rebuilt, so this is a plain view that follows the activity's resume and pause.
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLTextureView extends View {
    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
