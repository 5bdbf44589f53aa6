/*
 * Lists crop options from CropModel.getModel(), with the first one checked at start.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.entity.CropModel;

public class CropAdapter extends BaseCheckPositionAdapter<CropModel, BaseViewHolder> {


    public CropAdapter() {
        super(R.layout.item_crop, CropModel.getModel());
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, CropModel item) {
        // The checked row shows the icon from getIconSelect(); every other row shows getIcon(), so
        // moving the check swaps the icons of both rows.
        if (baseCheckPosition == getItemPosition(item)) {
            helper.setImageResource(R.id.iv_item_crop, item.getIconSelect());
        } else {
            helper.setImageResource(R.id.iv_item_crop, item.getIcon());
        }
    }
}
