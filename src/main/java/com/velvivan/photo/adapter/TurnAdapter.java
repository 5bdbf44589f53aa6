/*
 * Lists options from TurnModel.getTurnModel() with the first one checked; each row shows an icon
 * and a title in one shared color that marks whether the row is checked.
 */
package com.velvivan.photo.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.entity.TurnModel;

public class TurnAdapter extends BaseCheckPositionAdapter<TurnModel, BaseViewHolder> {

    public TurnAdapter() {
        super(R.layout.item_turn, TurnModel.getTurnModel());
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnModel item) {

        ImageView ivItem = helper.getView(R.id.iv_item1);
        TextView tvItem = helper.getView(R.id.tv_item);

        ivItem.setImageResource(item.getIcon());
        tvItem.setText(item.getTitle());

        //默认为未选中的颜色
        int color = Color.WHITE;

        // Only the checked row gets the accent color; other rows stay white.
        if (getItemPosition(item) == baseCheckPosition) {
            //选中的颜色
            color = Color.parseColor("#7333E3");
        }

        // The color filter tints the icon with the same color as the title text.
        ivItem.setColorFilter(color);
        tvItem.setTextColor(color);
    }
}
