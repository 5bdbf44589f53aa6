/*
 * Shows picture details as rows of a label and a value, each row given as a map.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;

import java.util.HashMap;
import java.util.List;

public class PictureInfoAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
    public PictureInfoAdapter(List<HashMap<String, String>> data) {
        super(R.layout.item_picture_info, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        // Rows read the keys "title" and "des"; a key the map lacks yields null from get.
        helper.setText(R.id.tv_item_picture_info_title, item.get("title"));
        helper.setText(R.id.tv_item_picture_info_des, item.get("des"));
    }
}
