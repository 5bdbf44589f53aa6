/*
 * Fragment base whose showVideoAd calls fragmentAdClose at once, an empty hook subclasses override
 * to act afterwards.
 */
package com.velvivan.photo.ad;

import com.velvivan.photo.base.BaseFragment;

/**
 * The video ad is a plain stand-in: it closes at once.
 */
public abstract class AdFragment extends BaseFragment {
    protected void showVideoAd() {
        fragmentAdClose();
    }

    protected void fragmentAdClose() {
    }
}
