// Stand-in for the PhotoMovie renderer library (not served by any registry): one photo of a movie.
package com.hw.photomovie.model;

public abstract class PhotoData {
    private final String uri;

    protected PhotoData(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
