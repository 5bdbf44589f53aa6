/*
 * Tab whose button shows a video ad and then opens MinepicActivity once the ad closes. pos records
 * that a click started the ad, so only ad closes after a click lead to the activity.
 */
package com.velvivan.photo.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.velvivan.photo.R;
import com.velvivan.photo.activty.MinepicActivity;
import com.velvivan.photo.ad.AdFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    /**
     * -1 when no click is pending. The click listener sets it to 1, and every ad close resets it,
     * whether or not an activity was started.
     */
    private int pos = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        qib1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 1;
                showVideoAd();
            }
        });
    }

    @Override
    protected void fragmentAdClose() {
        // Deferred through qib1.post so startActivity runs on the UI thread after the close
        // callback finishes.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                if (pos != -1){
                    startActivity(new Intent(mActivity, MinepicActivity.class));
                }
                pos = -1;
            }
        });
    }
}
