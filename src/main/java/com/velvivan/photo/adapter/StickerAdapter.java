/*
 * Lists stickers from ThisUtils.getSticker() as drawable resource ids; the caller picks the row
 * layout, which must hold an image view with id iv_item for convert to fill.
 */
package com.velvivan.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.util.ThisUtils;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter(int layoutResId) {
        super(layoutResId, ThisUtils.getSticker());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
