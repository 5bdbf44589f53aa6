// Stand-in for the PhotoMovie renderer library's filters (not served by any registry).
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
}
