// Stand-in for the PhotoMovie renderer library (not served by any registry): the renderer of a
// GLTextureView.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    public GLTextureMovieRender(GLTextureView view) {
    }
}
