/*
 * Binds only Tab3Frament's button field. The click listener is set in the fragment's own init, so
 * nothing here needs detaching, and unbind just clears the field.
 */
package com.velvivan.photo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivan.photo.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament_ViewBinding implements Unbinder {
    private Tab3Frament target;

    public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
        this.target = target;

        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
        Tab3Frament target = this.target;
        // The first unbind nulls target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qib1 = null;
    }
}
