/*
 * Data of one picture. Path, name, creation date, longitude and latitude are fixed at
 * construction, while shooting date, make and model may be set later. Parcelable writes all eight
 * strings in a fixed order and the Parcel constructor reads them in that same order, so a new
 * field must go at the same place in both. contains searches a list by path.
 */
package com.velvivan.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Picture implements Parcelable {
    private final String path;
    private final String name;
    private final String createDate;
    private final String longitude;
    private final String latitude;
    private String date;//拍摄日期
    private String make;//制造商
    private String model;//型号

    public Picture(String path, String name, String createDate, String longitude, String latitude) {
        this.path = path;
        this.name = name;
        this.createDate = createDate;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Linear scan that returns the first picture whose path equals the given one, or null when
     * none does; the match is exact, case included.
     */
    public static Picture contains(List<Picture> pictures, String path) {
        for (Picture picture : pictures) {
            if (picture.path.equals(path)) return picture;
        }
        return null;
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no field names and a
     * mismatch would shift every later value.
     */
    protected Picture(Parcel in) {
        path = in.readString();
        name = in.readString();
        createDate = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        // The three settable fields travel as well, so a copy passed through an Intent keeps
        // values set after construction.
        date = in.readString();
        make = in.readString();
        model = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(createDate);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(date);
        dest.writeString(make);
        dest.writeString(model);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    /**
     * Used by Parcel to rebuild a Picture, for example from Intent extras or a Bundle.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
