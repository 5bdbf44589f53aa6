/*
 * Groups the pictures found under one folder path into an album that can be parcelled. A list of
 * albums is built by finding an existing album with contains and appending pictures to it, and the
 * list can then be passed between Android components. Writing to and reading from the parcel must
 * keep the same order: path first, then the typed picture list.
 */
package com.velvivan.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public class Album implements Parcelable {
    private String path;//文件夹路径
    private final ArrayList<Picture> pictures;//相册

    public Album() {
        pictures = new ArrayList<>();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Takes the text after the last slash, so "/a/DCIM/Camera" gives "Camera". With no slash,
     * lastIndexOf is -1 and the whole path comes back. The path must be set first.
     */
    public String getName(){
        return path.substring(path.lastIndexOf("/")+1);
    }

    public String getSize(){
        return pictures.size()+"";
    }
    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    // 把图片取出放到这个List里
    public void addPicture(Picture picture) {
        if (picture != null) pictures.add(picture);
    }

    /**
     * Linear search that returns the first album whose path equals the given one, or null; every
     * album in the list needs a non-null path.
     */
    public static Album contains(ArrayList<Album> albums,String path){
        Album album = null;
        Iterator<Album> iterator = albums.iterator();
        while (iterator.hasNext()) {
            Album album1 = iterator.next();
            if (album1.path.equals(path)){
                album = album1;
                break;
            }
        }
        return album;
    }


    protected Album(Parcel in) {
        path = in.readString();
        pictures = in.createTypedArrayList(Picture.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeTypedList(pictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };


}
