/*
 * Merges the freehand drawing into the main image by drawing the paint panel's bitmap inside
 * loadCompose's canvas, using the image's translation and scale. It stores the result, then on the
 * UI thread shows it, hides the paint panel and closes the graffiti controls.
 */
package com.velvivan.photo.activty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvivan.photo.R
import com.xinlan.imageeditlibrary.editimage.view.PaintView

/**
 * function:doing graffiti operation on the main image
 */
class DoGraffitiAction(val activity: EditImageActivity) : () -> Unit{
    override fun invoke() {
        activity.loadCompose { canvas: Canvas, matrix: Matrix, tempBit: Bitmap ->
                val values = FloatArray(9)
                matrix.getValues(values)
                // Only translation, truncated to whole pixels, and scale are taken from the
                // matrix, so any rotation or skew in it is not applied.
                val x = values[Matrix.MTRANS_X].toInt()
                val y = values[Matrix.MTRANS_Y].toInt()
                val rx = values[Matrix.MSCALE_X]
                val ry = values[Matrix.MSCALE_Y]
                canvas.save()
                canvas.translate(x.toFloat(), y.toFloat())
                canvas.scale(rx, ry)
                // When paintBit is null nothing is drawn, but the composed bitmap still replaces
                // the current one.
                if (paintPanel.paintBit != null) {
                    canvas.drawBitmap(paintPanel.paintBit, 0f, 0f, null)
                }
                canvas.restore()
                activity.mCurrentBitmap = tempBit
                activity.runOnUiThread {
                    activity.hideLoading()
                    activity.changeMainBitmap(activity.mCurrentBitmap, true)
                    paintPanel.visibility = View.GONE
                    activity.hideOp(clGraffiti)
                }
            }
    }

    private val clGraffiti: ConstraintLayout
        get() = activity.findViewById(R.id.cl_graffiti)

    private val paintPanel: PaintView
        get() = activity.findViewById(R.id.paint_panel)
}
