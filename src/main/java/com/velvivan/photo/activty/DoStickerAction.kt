/*
 * Merges every placed sticker into the main image through loadCompose, then shows the result and
 * clears the sticker panel on the UI thread.
 */
package com.velvivan.photo.activty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.velvivan.photo.R
import com.xinlan.imageeditlibrary.editimage.view.StickerView

class DoStickerAction(val activity: EditImageActivity) :  () -> Unit{
    override fun invoke() {
        activity.loadCompose { canvas: Canvas, matrix: Matrix, tempBit: Bitmap ->
            for (sticker in stickerPanel.bank.values) {
                // postConcat changes each sticker's stored matrix in place, appending the image
                // matrix after the sticker's own transform before it is drawn.
                sticker.matrix.postConcat(matrix)
                canvas.drawBitmap(sticker.bitmap, sticker.matrix, null)
            }

            activity.mCurrentBitmap = tempBit
            activity.runOnUiThread {
                activity.hideLoading()
                activity.changeMainBitmap(activity.mCurrentBitmap, true)
                activity.resetSticker()
            }
        }
    }

    private val stickerPanel: StickerView
        get() = activity.findViewById(R.id.sticker_panel)
}
