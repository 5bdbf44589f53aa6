/*
 * Lists the brush colors from ThisUtils.getGraffitiColor() with the first one checked; each row
 * fills its color view and shows the marker view only on the checked row.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.util.ThisUtils;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {


    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ThisUtils.getGraffitiColor());
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.v_item, item);
        helper.setVisible(R.id.qiv2_item, getItemPosition(item) == baseCheckPosition);
    }
}
