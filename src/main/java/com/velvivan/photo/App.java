/*
 * Application that, on start, keeps itself in a static field for getContext, creates the shared
 * external pictures and movies folders and stores their absolute paths, then initialises
 * RxHttpManager.
 */
package com.velvivan.photo;

import android.app.Application;
import android.os.Environment;

import com.velvivan.photo.util.RxHttpManager;

import java.io.File;

public class App extends Application {
    private static App context;
    /**
     * Folders where saved pictures and album videos go.
     */
    public String imgPath;
    public String videoPath;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        imgPath = folder(Environment.DIRECTORY_PICTURES);
        videoPath = folder(Environment.DIRECTORY_MOVIES);
        RxHttpManager.init(this);
    }

    private static String folder(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // mkdirs returns false when the folder already exists; the result is ignored, so the path
        // is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
