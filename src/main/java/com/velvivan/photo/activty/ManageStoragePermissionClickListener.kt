/*
 * Click handler for the edit screen that requests the manage-external-storage permission and, once
 * it is granted, passes itself to ManageStorageGrantedListener so that listener can reach the
 * activity.
 */
package com.velvivan.photo.activty

import android.view.View
import com.velvivan.photo.util.MyPermissionsUtils

class ManageStoragePermissionClickListener(val activity: EditImageActivity) : View.OnClickListener {
    /**
     * 请求存储后续的事件
     */
    override fun onClick(view: View?) {
        MyPermissionsUtils.requestPermissionsTurn(
            activity,
            ManageStorageGrantedListener(this),
            "android.permission.MANAGE_EXTERNAL_STORAGE"
        )
    }
}
