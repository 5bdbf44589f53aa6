/*
 * Binds Tab4Fragment's list and top bar from the inflated layout. With no listeners to detach,
 * unbind only nulls the two fields, and it may run once.
 */
package com.velvivan.photo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivan.photo.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment_ViewBinding implements Unbinder {
    private Tab4Fragment target;

    public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has the wrong type, so a
        // bad layout fails during binding.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        Tab4Fragment target = this.target;
        // target is the only state kept here; once it is cleared, further unbind calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.topbar = null;
    }
}
