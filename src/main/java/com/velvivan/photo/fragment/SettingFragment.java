/*
 * Settings screen fragment whose init sets the top bar title. Three clickable rows share one
 * handler, viewClick, which dispatches on the clicked view's id. The feedback row starts
 * FeedbackActivity, and the policy and privacy rows both go through PrivacyActivity.showRule.
 */
package com.velvivan.photo.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvivan.photo.R;
import com.velvivan.photo.activty.FeedbackActivity;
import com.velvivan.photo.activty.PrivacyActivity;
import com.velvivan.photo.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // The policy and privacy rows call the same PrivacyActivity.showRule and differ
                // only in the integer passed: 1 here, 0 below.
                PrivacyActivity.showRule(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), 0);
                break;
        }
    }
}
