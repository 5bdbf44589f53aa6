/*
 * Tab whose image button first shows a video ad and, once the ad closes, requests
 * MANAGE_EXTERNAL_STORAGE before opening MakeAlbumActivity. onClick records the pending action in
 * type and calls showVideoAd. fragmentAdClose, the AdFragment close hook, checks type, issues the
 * permission request and resets type. On refusal, a toast is shown.
 */
package com.velvivan.photo.fragment;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvivan.photo.R;
import com.velvivan.photo.activty.MakeAlbumActivity;
import com.velvivan.photo.ad.AdFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.List;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    /**
     * -1 means no pending action. onClick sets it to 1 so the next ad close knows the user asked
     * for an album; ad closes without a prior click do nothing.
     */
    private int type = -1;
    @Override
    protected void fragmentAdClose() {
        // Posting to tv3 runs the work on the UI thread from the view's message queue, after the
        // current close callback has returned.
        tv3.post(new Runnable() {
            @Override
            public void run() {
                if (type != -1){
                    XXPermissions.with(requireContext())
                            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted, which here means MANAGE_EXTERNAL_STORAGE itself.
                                    if (all) {
                                        startActivity(new Intent(mActivity, MakeAlbumActivity.class));
                                    }else {
                                        Toast.makeText(requireContext(),"相关权限未授予，请到设置界面，开启相关权限",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                    Toast.makeText(requireContext(),"相关权限未授予，请到设置界面，开启相关权限",Toast.LENGTH_SHORT).show();
                                }
                            });
                    // Reset right after issuing the request rather than inside the callbacks, so
                    // another ad close without a new click will not prompt again, even while this
                    // request is pending.
                    type = -1;
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.qib1)
    public void onClick() {
        type = 1;
        showVideoAd();
    }
}
