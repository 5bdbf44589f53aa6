/*
 * Crops the main image to the rectangle drawn on the crop panel after converting that rectangle
 * from screen coordinates to bitmap coordinates. It then shows the result and resets the crop UI
 * on the UI thread.
 */
package com.velvivan.photo.activty

import android.graphics.Bitmap
import android.graphics.Matrix
import com.velvivan.photo.R
import com.velvivan.photo.adapter.CropAdapter
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.CropImageView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch

class DoCropAction(val activity: EditImageActivity, val adapter: CropAdapter) :  () -> Unit{
    override fun invoke() {
        val rect = cropImageView.cropRect
        val mImgMat = activity.findViewById<ImageViewTouch>(R.id.image_edit).imageViewMatrix

        val f = FloatArray(9)
        mImgMat.getValues(f)
        // Inverting the view matrix turns view coordinates into bitmap coordinates. With scale 2
        // and translation 100, a view edge at 300 maps to (300 − 100) / 2 = 100.
        val invert = Matrix3(f).inverseMatrix()
        val imgMat = Matrix()
        imgMat.setValues(invert.values)

        // map the crop rectangle from view coordinates back to bitmap coordinates
        imgMat.mapRect(rect)

        // The bounds are truncated to ints, and the rectangle is cut from mBitmap.
        activity.mCurrentBitmap= Bitmap.createBitmap(activity.mBitmap, rect.left.toInt(), rect.top.toInt(), rect.width().toInt(), rect.height().toInt())
        activity.runOnUiThread {
            activity.hideLoading()
            activity.changeMainBitmap(activity.mCurrentBitmap, true)
            activity.resetCrop(adapter)
        }
    }

    val cropImageView: CropImageView
        get() = activity.findViewById(R.id.crop_panel)
}
