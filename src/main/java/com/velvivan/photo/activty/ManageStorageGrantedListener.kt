/*
 * Runs after the manage-storage permission is granted for the edit screen. It checks the undo and
 * redo buttons of that activity, then either shows a message dialog and stops or starts the video
 * ad.
 */
package com.velvivan.photo.activty

import android.view.View
import com.velvivan.photo.R
import com.velvivan.photo.util.MyPermissionsUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class ManageStorageGrantedListener(private val listener: ManageStoragePermissionClickListener) :
    MyPermissionsUtils.HavePermissionListener {
    override fun havePermission() {
        // The dialog path is taken only when both buttons are hidden; if either one is visible,
        // the ad is shown.
        if (listener.activity.findViewById<QMUIAlphaImageButton>(R.id.undo_btn).visibility != View.VISIBLE &&
            listener.activity.findViewById<QMUIAlphaImageButton>(R.id.redo_btn).visibility != View.VISIBLE
        ) {
            QMUIDialog.MessageDialogBuilder(listener.activity)
                .setMessage("编辑的图片操作还未保存,请先点击右下角小勾保存操作")
                .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                .show()
            return
        }
        listener.activity.showVideoAd()
    }
}
