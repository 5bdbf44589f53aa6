/*
 * Describes one crop aspect-ratio option with its normal and selected icons, and keeps a lazily
 * filled shared list of the five options that getModel returns.
 */
package com.velvivan.photo.entity;

import com.velvivan.photo.R;

import java.util.ArrayList;

public class CropModel {
    private final int icon;
    private final int iconSelect;
    private static final ArrayList<CropModel> model = new ArrayList<>();
    private final float ratio;
    private final int aspectRatioY,aspectRatioX;

    public CropModel(int icon, int iconSelect, int aspectRatioX, int aspectRatioY) {
        this.icon = icon;
        this.iconSelect = iconSelect;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // Uses float division, so 4:3 gives 1.3333 and 9:16 gives 0.5625. The first option's -1:1
        // gives -1.0, and a zero Y gives infinity instead of throwing.
        ratio = aspectRatioX / (float)aspectRatioY;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelect() {
        return iconSelect;
    }

    public float getRatio() {
        return ratio;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    /**
     * Fills the static list only on the first call while it is empty; later calls return that same
     * list, so any change a caller makes is seen by every other caller.
     */
    public static ArrayList<CropModel> getModel() {
        if (model.isEmpty()) {
            model.add(new CropModel(R.mipmap.ic_crop01, R.mipmap.ic_crop01_select, -1, 1));
            model.add(new CropModel(R.mipmap.ic_crop02, R.mipmap.ic_crop02_select, 1, 1));
            model.add(new CropModel(R.mipmap.ic_crop03, R.mipmap.ic_crop03_select, 4, 3));
            model.add(new CropModel(R.mipmap.ic_crop04, R.mipmap.ic_crop04_select, 9, 16));
            model.add(new CropModel(R.mipmap.ic_crop05, R.mipmap.ic_crop05_select, 3, 4));
        }
        return model;
    }
}
