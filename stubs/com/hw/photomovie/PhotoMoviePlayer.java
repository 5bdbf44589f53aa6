// Stand-in for the PhotoMovie renderer library (not served by any registry): a player that keeps
// its movie and state and reports them to its listeners; it renders and plays nothing, so music
// and looping have no effect.
package com.hw.photomovie;

import android.content.Context;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {
    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer moviePlayer, float progress);

        void onPrepared(PhotoMoviePlayer moviePlayer, int prepared, int total);

        void onError(PhotoMoviePlayer moviePlayer);
    }

    private PhotoMovie<?> movie;
    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private OnPreparedListener preparedListener;
    private boolean prepared;
    private boolean playing;
    private boolean paused;

    public PhotoMoviePlayer(Context context) {
    }

    public void setDataSource(PhotoMovie<?> movie) {
        this.movie = movie;
        prepared = false;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    /**
     * Music is dropped here, whereas the library plays it along with the movie.
     */
    public void setMusic(String music) {
    }

    public void setLoop(boolean loop) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener movieListener) {
        this.movieListener = movieListener;
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void prepare() {
        if (preparedListener == null) return;
        if (movie == null) {
            preparedListener.onError(this);
            return;
        }
        int total = movie.getPhotoSource().size();
        // Preparation ends at once on the calling thread with every photo counted. The library
        // loads the photos first and reports progress as it goes.
        preparedListener.onPreparing(this, 1f);
        prepared = true;
        preparedListener.onPrepared(this, total, total);
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        if (movieListener == null) return;
        if (paused) movieListener.onMovieResumed();
        else movieListener.onMovieStarted();
        paused = false;
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        paused = true;
        if (movieListener != null) movieListener.onMoviedPaused();
    }

    public void stop() {
        boolean wasRunning = playing || paused;
        playing = false;
        paused = false;
        prepared = false;
        if (wasRunning && movieListener != null) movieListener.onMovieEnd();
    }

    public boolean isPlaying() {
        return playing;
    }
}
