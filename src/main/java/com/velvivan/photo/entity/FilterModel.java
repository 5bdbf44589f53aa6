/*
 * Lists the filter choices offered for albums, each an icon drawable and a label, and turns a
 * chosen icon id into a photomovie filter object. The icon ids in getAlbumModel double as the keys
 * initFilter switches on, so a caller can pass an entry's getIcon to get its filter.
 */
package com.velvivan.photo.entity;

import com.velvivan.photo.R;
import com.hw.photomovie.moviefilter.CameoMovieFilter;
import com.hw.photomovie.moviefilter.GrayMovieFilter;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.moviefilter.KuwaharaMovieFilter;
import com.hw.photomovie.moviefilter.LutMovieFilter;
import com.hw.photomovie.moviefilter.SnowMovieFilter;

import java.util.ArrayList;

public class FilterModel {
    private final int icon;
    private final String title;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    private static final ArrayList<FilterModel> imageModel = new ArrayList<>();
    private static final ArrayList<FilterModel> videoModel = new ArrayList<>();
    private static final ArrayList<FilterModel> albumModel = new ArrayList<>();


    /**
     * Built once into a static list while it is empty. Every call returns that same shared list,
     * in a fixed order running from the unfiltered picture through the five lookup-table styles.
     */
    public static ArrayList<FilterModel> getAlbumModel() {
        if (albumModel.isEmpty()) {
            albumModel.add(new FilterModel(R.drawable.filter_default, "原图"));
            albumModel.add(new FilterModel(R.drawable.filter_gray, "黑白"));
            albumModel.add(new FilterModel(R.drawable.filter_kuwahara, "水彩"));
            albumModel.add(new FilterModel(R.drawable.filter_snow, "雪花"));
            albumModel.add(new FilterModel(R.drawable.filter_cameo, "浮雕"));
            albumModel.add(new FilterModel(R.drawable.filter_1, "怀旧"));
            albumModel.add(new FilterModel(R.drawable.filter_2, "奶蓝"));
            albumModel.add(new FilterModel(R.drawable.filter_3, "加州"));
            albumModel.add(new FilterModel(R.drawable.filter_4, "旺角"));
            albumModel.add(new FilterModel(R.drawable.filter_5, "水雾"));
        }
        return albumModel;
    }

    /**
     * Returns null for filter_default and for any id not listed, meaning no filter is applied.
     * Every other case builds a new filter instance on each call, with filter_1 to filter_5
     * mapping to lookup-table types A to E.
     */
    public static IMovieFilter initFilter(int source) {
        switch (source) {
            default:
                return null;
            case R.drawable.filter_gray:
                return new GrayMovieFilter();
            case R.drawable.filter_kuwahara:
                return new KuwaharaMovieFilter();
            case R.drawable.filter_snow:
                return new SnowMovieFilter();
            case R.drawable.filter_cameo:
                return new CameoMovieFilter();
            case R.drawable.filter_1:
                return new LutMovieFilter(LutMovieFilter.LutType.A);
            case R.drawable.filter_2:
                return new LutMovieFilter(LutMovieFilter.LutType.B);
            case R.drawable.filter_3:
                return new LutMovieFilter(LutMovieFilter.LutType.C);
            case R.drawable.filter_4:
                return new LutMovieFilter(LutMovieFilter.LutType.D);
            case R.drawable.filter_5:
                return new LutMovieFilter(LutMovieFilter.LutType.E);
        }
    }
}
