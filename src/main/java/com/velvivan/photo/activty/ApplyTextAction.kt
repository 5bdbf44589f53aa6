/*
 * Burns the text sticker into the image by drawing the text panel's content onto the canvas that
 * loadCompose hands over. It then stores the composed bitmap and refreshes the editor on the UI
 * thread.
 */
package com.velvivan.photo.activty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.velvivan.photo.R
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView

class ApplyTextAction(val activity: EditImageActivity) :  () -> Unit{
    override fun invoke() {
        activity.loadCompose { canvas: Canvas, matrix: Matrix, tempBit: Bitmap ->
            val values = FloatArray(9)
            matrix.getValues(values)
            // Only translation and scale are taken from the matrix, and translation is truncated
            // to whole pixels. For example, scale 0.5 with translation (20.7, 40) moves the canvas
            // by (20, 40) and halves it.
            val x = values[Matrix.MTRANS_X].toInt()
            val y = values[Matrix.MTRANS_Y].toInt()
            val rx = values[Matrix.MSCALE_X]
            val ry = values[Matrix.MSCALE_Y]
            // save and restore keep this transform from affecting any later drawing on the canvas.
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            canvas.scale(rx, ry)
            textStickerPanel.drawText(canvas, textStickerPanel.layout_x, textStickerPanel.layout_y,
                    textStickerPanel.mScale, textStickerPanel.mRotateAngle)
            canvas.restore()
            activity.mCurrentBitmap=tempBit
            activity.runOnUiThread {
                activity.hideLoading()
                activity.resetText()
                activity.changeMainBitmap(activity.mCurrentBitmap, true)
            }
        }
    }

    val textStickerPanel: TextStickerView
        get() = activity.findViewById(R.id.text_sticker_panel)
}
