/*
 * Connects a SettingFragment to its inflated view tree. The constructor looks up the top bar into
 * the fragment's field and attaches a DebouncingOnClickListener to each of the three clickable
 * rows, all forwarding to viewClick. unbind reverses this by clearing the field and listeners, and
 * it may run only once.
 */
package com.velvivan.photo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivan.photo.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * These views are held only so unbind can detach their listeners. In constructor order they
     * are the feedback, policy and privacy rows.
     */
    private View view2131230922;
    private View view2131231107;
    private View view2131230995;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the id is absent from source or has the wrong type, so a
        // layout missing any of these views fails at bind time rather than later with a null
        // field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        view2131230922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged so viewClick can tell the three
                // rows apart by id.
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        view2131231107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        view2131230995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call fails
        // loudly instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;

        view2131230922.setOnClickListener(null);
        view2131230922 = null;
        view2131231107.setOnClickListener(null);
        view2131231107 = null;
        view2131230995.setOnClickListener(null);
        view2131230995 = null;
    }
}
