// Stand-in for the PhotoMovie renderer library (not served by any registry): holds the movie and
// its filter; it draws nothing.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.moviefilter.IMovieFilter;

public class GLSurfaceMovieRenderer {
    private PhotoMovie<?> photoMovie;
    private IMovieFilter movieFilter;

    public GLSurfaceMovieRenderer() {
    }

    /**
     * A renderer with the filter of another.
     */
    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer) {
        movieFilter = renderer.movieFilter;
    }

    public void setPhotoMovie(PhotoMovie<?> photoMovie) {
        this.photoMovie = photoMovie;
    }

    public PhotoMovie<?> getPhotoMovie() {
        return photoMovie;
    }

    public void setMovieFilter(IMovieFilter movieFilter) {
        this.movieFilter = movieFilter;
    }

    public IMovieFilter getMovieFilter() {
        return movieFilter;
    }
}
