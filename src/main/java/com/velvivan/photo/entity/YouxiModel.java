/*
 * LitePal-persisted record whose fields are all strings, including score and sysId, so any numeric
 * use must parse them first.
 */
package com.velvivan.photo.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String title;

    public String huamian;

    public String renqi;

    public String yunyingshang;

    public String biaoqian;

    public String score;

    public String image;

    public String sysId;

    public String type;

}
