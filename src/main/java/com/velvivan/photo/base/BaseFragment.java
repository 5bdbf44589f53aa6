/*
 * Inflates the layout from getLayoutId, binds ButterKnife fields to it and unbinds them when the
 * view is destroyed. Once the view exists it calls init and then initKotlinWidget. The host
 * context is kept as mActivity on attach, and showNormalTip forwards to the host, so a host must
 * be an AdActivity.
 */
package com.velvivan.photo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velvivan.photo.ad.AdActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void init() {
    }

    /**
     * Runs once the view exists, so the Kotlin view accessors can reach it.
     */
    protected void initKotlinWidget() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the fragment is hosted by an Activity; the cast in showNormalTip further needs
        // an AdActivity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both hooks run after ButterKnife binding in onCreateView, so bound fields are ready in
        // either.
        init();
        initKotlinWidget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views with the view; a fragment that comes back gets a fresh binding
        // in the next onCreateView.
        unbinder.unbind();
    }

    protected void showNormalTip(View view, String msg) {
        ((AdActivity) mActivity).showNormalTip(view, msg);
    }
}
