/*
 * Handles taps in the sticker list. The tapped entry from ThisUtils.getSticker() is loaded as a
 * bitmap with Glide and, once it is ready, added to the sticker panel for the user to place.
 */
package com.velvivan.photo.activty

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvivan.photo.R
import com.velvivan.photo.util.ThisUtils
import com.xinlan.imageeditlibrary.editimage.view.StickerView

//贴纸的的点击事件
class StickerItemClickListener(val activity: EditImageActivity): OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        Glide.with(activity)
                .asBitmap()
                .load(ThisUtils.getSticker()[position])
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        val stickerView = activity.findViewById<StickerView>(R.id.sticker_panel)
                        stickerView.addBitImage(resource)
                    }

                    // No bitmap reference is kept here, so there is nothing to release when Glide
                    // clears the load.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }
}
