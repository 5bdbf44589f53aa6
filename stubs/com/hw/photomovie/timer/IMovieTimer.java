// Stand-in for the PhotoMovie renderer library (not served by any registry).
package com.hw.photomovie.timer;

public interface IMovieTimer {
    interface MovieListener {
        void onMovieUpdate(int elapsedTime);

        void onMovieStarted();

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
