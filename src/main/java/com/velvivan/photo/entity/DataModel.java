/*
 * LitePal-persisted record with a title and an image string.
 */
package com.velvivan.photo.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title;

    public String image;

}
