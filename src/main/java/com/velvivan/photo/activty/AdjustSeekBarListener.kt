/*
 * Applies a brightness, contrast or saturation change once the user releases one of three seek
 * bars. The matching enhancement value is set, the image is recomputed on a worker thread, and the
 * result is shown on the UI thread.
 */
package com.velvivan.photo.activty

import android.widget.SeekBar
import com.velvivan.photo.R
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import kotlin.concurrent.thread

class AdjustSeekBarListener(val activity: EditImageActivity) : SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // just do nothing
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // just do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Stays 0 if the bar matches none of the three views, and handleImage is still called with
        // that value.
        var mode = 0
        if (seekBar == activity.findViewById<SeekBar>(R.id.seekbar_brightness)) {
            activity.mPhotoEnhance.setBrightness(seekBar.progress)
            mode = activity.mPhotoEnhance.Enhance_Brightness
        }
        else if (seekBar == activity.findViewById<SeekBar>(R.id.seekbar_contrast)) {
            activity.mPhotoEnhance.setContrast(seekBar.progress)
            mode = activity.mPhotoEnhance.Enhance_Contrast
        }
        else if (seekBar == activity.findViewById<SeekBar>(R.id.seekbar_saturation)) {
            activity.mPhotoEnhance.setSaturation(seekBar.progress)
            mode = activity.mPhotoEnhance.Enhance_Saturation
        }
        activity.showLoadingC("")
        // mCurrentBitmap is written off the UI thread, so the view update and hideLoading are
        // posted with runOnUiThread, the only thread allowed to touch views.
        thread {
            activity.mCurrentBitmap = activity.mPhotoEnhance.handleImage(mode)
            activity.runOnUiThread {
                activity.findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(activity.mCurrentBitmap)
                activity.hideLoading()
            }
        }
    }
}
