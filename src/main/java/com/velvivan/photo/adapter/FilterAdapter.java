/*
 * Lists filters from the caller's list with the first one checked; each row shows the filter's
 * icon and title.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.entity.FilterModel;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {

    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);

        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {


        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());

        // The overlay image is shown only on the row at the checked position and hidden on the
        // rest.
        helper.setVisible(R.id.iv_item2, baseCheckPosition == getItemPosition(item));

    }
}
