/*
 * Requests runtime permissions through XXPermissions from either an Activity or a Fragment, and
 * calls the caller's listener only when every permission is granted. When the grant is partial or
 * denied, a QMUI confirmation dialog offers to open the system permission page. Each overload
 * builds a fresh callback, so its isShowDialog flag limits that dialog to once per request,
 * whether the refusal arrives through onGranted or onDenied. The two overloads mirror each other
 * step for step.
 */
package com.velvivan.photo.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * Invoked with no arguments after a full grant only. A null listener is accepted and simply
     * skipped.
     */
    public interface HavePermissionListener{
        void havePermission();
    }

    /**
     * - 快捷申请权限，并且授权成功后继续回调
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permission){
        XXPermissions.with(activity).permission(permission).request(new OnPermissionCallback() {
            /**
             * 是否已经处理过系统权限申请弹框, true 表示已经处理过申请弹框, false 表示没有处理过
             */
            boolean isShowDialog = false;
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant counts as failure: the listener is skipped and the settings
                // dialog is offered instead.
                if (all) {
                    if (listener != null){
                        listener.havePermission();
                    }
                } else {
                    // If both onGranted and onDenied fire for one request, this flag keeps a
                    // second dialog from stacking on the first.
                    if (!isShowDialog){
                        turnSystemPermission(activity, permissions);

                        isShowDialog = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!isShowDialog){
                    turnSystemPermission(activity, permissions);

                    isShowDialog = true;
                }
            }
        });
    }

    /**
     * Same flow as the Activity overload, but XXPermissions is bound to the fragment and the
     * dialog uses the fragment's context.
     */
    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permission){
        XXPermissions.with(fragment).permission(permission).request(new OnPermissionCallback() {
            /**
             * 是否已经处理过系统权限申请弹框, true 表示已经处理过申请弹框, false 表示没有处理过
             */
            boolean isShowDialog = false;
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    if (listener != null){
                        listener.havePermission();
                    }
                } else {
                    if (!isShowDialog){
                        turnSystemPermission(fragment, permissions);

                        isShowDialog = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!isShowDialog){
                    turnSystemPermission(fragment, permissions);

                    isShowDialog = true;
                }
            }
        });
    }


    /**
     * Choosing no only dismisses the dialog. Choosing yes dismisses it and opens the system page
     * for the given permissions. The listener is not passed in here, so a grant made on that page
     * never triggers havePermission.
     */
    private static void turnSystemPermission(Activity activity, List<String> permissions) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                })
                .show();
    }

    private static void turnSystemPermission(Fragment fragment, List<String> permissions) {
        // fragment.getContext() returns null once the fragment is detached, so the fragment must
        // still be attached when the refusal arrives.
        new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(fragment, permissions);
                })
                .show();
    }
}
