/*
 * Lists the swatch colors from ThisUtils.getColor() with the first one checked; each row is filled
 * with its color and the check view shows only on the checked row.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.util.ThisUtils;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {


    public ColorAdapter() {
        super(R.layout.item_color, ThisUtils.getColor());
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        //背景色
        helper.setBackgroundColor(R.id.qiv2_item2, item);
        helper.setVisible(R.id.qiv2_item1, getItemPosition(item) == baseCheckPosition);
    }
}
