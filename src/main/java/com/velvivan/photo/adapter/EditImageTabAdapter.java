/*
 * Shows tab icons: each item is a drawable resource id set onto the row's image view, with no
 * checked state, unlike the BaseCheckPositionAdapter subclasses.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;

import java.util.List;

public class EditImageTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public EditImageTabAdapter(List<Integer> data) {
        super(R.layout.item_edit_image_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
