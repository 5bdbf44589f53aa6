/*
 * Lists Picture entries as thumbnails loaded from their file paths, using the item_img row layout.
 */
package com.velvivan.photo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;
import com.velvivan.photo.entity.Picture;

import java.io.File;
import java.util.List;

public class Tab3Adapter extends BaseQuickAdapter<Picture, BaseViewHolder> {

    public Tab3Adapter(List<Picture> data) {
        super(R.layout.item_img, data);
    }

    /**
     * Each bind has Glide decode the file at item.getPath(), crop it to fill the view, then round
     * the corners with a 20 px radius; cropping first keeps the rounded corners on the visible
     * edges.
     */
    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        //Glide加载图片
        Glide.with(getContext())
                .load(new File(item.getPath()))
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(20))
                )
                .into((ImageView) helper.getView(R.id.iv));
    }
}
