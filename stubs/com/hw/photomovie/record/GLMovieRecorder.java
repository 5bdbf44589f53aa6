// Stand-in for the PhotoMovie renderer library's recorder (not served by any registry): a video
// encoder is not rebuilt, so the output file records the movie's inputs, one per line: size,
// bitrate, frame rate, key frame interval, transition, filter, music, then the photos in order.
package com.hw.photomovie.record;

import android.content.Context;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class GLMovieRecorder {
    public interface OnRecordListener {
        void onRecordProgress(int recordedDuration, int totalDuration);

        void onRecordFinish(boolean success);
    }

    private int width, height, bitrate, frameRate, iFrameInterval;
    private String outputPath;
    private String music;
    private GLSurfaceMovieRenderer renderer;
    private Exception audioRecordException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitrate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.outputPath = outputPath;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Set when the music could not be read; the video is written without it.
     */
    public Exception getAudioRecordException() {
        return audioRecordException;
    }

    public void startRecord(OnRecordListener listener) {
        PhotoMovie<?> movie = renderer.getPhotoMovie();
        PhotoSource photos = movie.getPhotoSource();
        if (music != null && !new File(music).canRead()) {
            audioRecordException = new IOException("cannot read " + music);
        }
        try (Writer out = new FileWriter(outputPath)) {
            out.write(width + "x" + height + "\n" + bitrate + "\n" + frameRate + "\n" + iFrameInterval + "\n"
                    + movie.getType() + "\n" + renderer.getMovieFilter() + "\n"
                    + (audioRecordException == null ? music : null) + "\n");
            for (int i = 0; i < photos.size(); i++) {
                out.write(photos.get(i).getUri() + "\n");
                // Both arguments count photos written rather than recorded and total durations.
                listener.onRecordProgress(i + 1, photos.size());
            }
        } catch (IOException e) {
            listener.onRecordFinish(false);
            return;
        }
        listener.onRecordFinish(true);
    }
}
