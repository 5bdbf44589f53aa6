/*
 * Tab that titles its top bar in init and binds a RecyclerView that this code never fills or
 * configures.
 */
package com.velvivan.photo.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvivan.photo.R;
import com.velvivan.photo.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void init() {
        topbar.setTitle("语录");

    }

    /**
     * Nothing happens on ad close here, since this tab never calls showVideoAd.
     */
    @Override
    protected void fragmentAdClose() {

    }
}
