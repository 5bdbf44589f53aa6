package com.velvivan.photo.activty

import android.widget.Toast
import com.velvivan.photo.App
import com.quexin.pickmedialib.ImageUtils
import kotlin.concurrent.thread

class AdCloseSaveRunnable(val activity: EditImageActivity):  Runnable{
    override fun run() {
        activity.showLoadingC("正在保存...")
        // PNG encoding and file writing run off the main thread; the loading dialog stays up until
        // the UI callback hides it.
        thread {
            val finalBitmap=activity.mBitmap
            val imgPath = App.getContext().imgPath
            ImageUtils.saveBitmapPNG(activity, finalBitmap, imgPath)
            activity.runOnUiThread {
                activity.hideLoading()
                val msg = "保存成功！可在系统相册查看~"
                val toast =
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                toast.show()

                // The activity finishes only after the save has completed, never before.
                activity.finish()
            }
        }
    }
}
