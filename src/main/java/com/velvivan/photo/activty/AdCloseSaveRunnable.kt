/*
 * Saves the activity's mBitmap as a PNG to the app's image path on a worker thread, then on the UI
 * thread hides the loading view, shows a toast and finishes the activity.
 */
package com.velvivan.photo.activty

import android.widget.Toast
import com.velvivan.photo.App
import com.quexin.pickmedialib.ImageUtils
import kotlin.concurrent.thread

class AdCloseSaveRunnable(val activity: EditImageActivity):  Runnable{
    override fun run() {
        activity.showLoadingC("正在保存...")
        thread {
            ImageUtils.saveBitmapPNG(activity, activity.mBitmap, App.getContext().imgPath)
            activity.runOnUiThread {
                activity.hideLoading()
                Toast.makeText(activity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()

                activity.finish()
            }
        }
    }
}
