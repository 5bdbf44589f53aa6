/*
 * Base screen whose onCreate stores itself in both fields, sets the layout from getContentViewId
 * and then calls init. Subclasses can therefore look up views in init. showVideoAd calls
 * adCloseCallBack at once, an empty hook that subclasses override. It keeps at most one loading
 * dialog. Back presses go through doOnBackPressed so a subclass can intercept them.
 */
package com.velvivan.photo.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen. The ad calls are a plain stand-in, as no ad network is named: a video ad
 * closes at once and the banner stays empty.
 */
public abstract class AdActivity extends AppCompatActivity {
    public AdActivity activity;
    public Context mContext;
    private QMUITipDialog loading;

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        setContentView(getContentViewId());
        // init runs after setContentView, so findViewById in a subclass's init sees the inflated
        // layout.
        init();
    }

    public void showVideoAd() {
        adCloseCallBack();
    }

    public void adCloseCallBack() {
    }

    public void showSecondPage_SmallBanner(ViewGroup bannerView) {
    }

    public void showLoadingC(String msg) {
        // Any earlier loading dialog is dismissed first, so a second call never leaves an
        // untracked dialog on screen.
        hideLoading();
        loading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
        loading = null;
    }

    public void showNormalTip(View view, String msg) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();
        tip.show();
        // The tip closes 1500 ms later on the given view's handler; the view only supplies that
        // timing.
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Subclasses override this to intercept back and call the super version to leave as usual.
     */
    public void doOnBackPressed() {
        super.onBackPressed();
    }
}
