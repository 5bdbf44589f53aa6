// Stand-in for the PhotoMovie renderer library's filters (not served by any registry).
package com.hw.photomovie.moviefilter;

public class LutMovieFilter implements IMovieFilter {
    public enum LutType {A, B, C, D, E}

    private final LutType type;

    public LutMovieFilter(LutType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Lut" + type;
    }
}
