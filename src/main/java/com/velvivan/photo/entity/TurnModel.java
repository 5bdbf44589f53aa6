/*
 * Describes one slideshow transition option as an icon, a label and the photomovie type it
 * selects, and keeps a lazily filled shared list of the seven options.
 */
package com.velvivan.photo.entity;

import com.velvivan.photo.R;
import com.hw.photomovie.PhotoMovieFactory;

import java.util.ArrayList;

public class TurnModel {
    private final int icon;
    private final String title;

    public TurnModel(int icon, String title, PhotoMovieFactory.PhotoMovieType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PhotoMovieFactory.PhotoMovieType getType() {
        return type;
    }

    private final PhotoMovieFactory.PhotoMovieType type;
    private static final ArrayList<TurnModel> turnModel = new ArrayList<>();

    /**
     * Filled only on the first call while the static list is empty, then returned as the same
     * shared instance each time, so an index into it stays stable across calls and a caller's
     * changes are seen by everyone.
     */
    public static ArrayList<TurnModel> getTurnModel() {
        if (turnModel.isEmpty()) {
            turnModel.add(new TurnModel(R.mipmap.ic_turn01, "从右往左", PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn02, "从下往上", PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn03, "上下左右", PhotoMovieFactory.PhotoMovieType.SCALE_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn04, "分屏进入", PhotoMovieFactory.PhotoMovieType.WINDOW));
            turnModel.add(new TurnModel(R.mipmap.ic_turn05, "放大", PhotoMovieFactory.PhotoMovieType.GRADIENT));
            turnModel.add(new TurnModel(R.mipmap.ic_turn06, "缩小", PhotoMovieFactory.PhotoMovieType.SCALE));
            turnModel.add(new TurnModel(R.mipmap.ic_turn07, "闪动", PhotoMovieFactory.PhotoMovieType.THAW));
        }
        return turnModel;
    }
}
