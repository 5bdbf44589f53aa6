/*
 * Pairs one picture with a list of string key-value maps describing it; the list starts empty and
 * callers fill it through the reference getInfo returns.
 */
package com.velvivan.photo.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureInfo {
    private final ArrayList<HashMap<String, String>> info;
    private Picture picture;
    public PictureInfo() {
        info = new ArrayList<>();
    }
    public ArrayList<HashMap<String, String>> getInfo() {
        return info;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

}
