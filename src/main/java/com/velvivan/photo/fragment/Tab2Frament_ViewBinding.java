/*
 * Binds Tab2Frament's button and two text views from the inflated layout and routes button taps to
 * onClick. unbind nulls those fields, detaches the listener and may run only once.
 */
package com.velvivan.photo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivan.photo.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab2Frament_ViewBinding implements Unbinder {
    private Tab2Frament target;

    private View view2131231115;

    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        this.target = target;

        View view;
        // The button is found once as a plain View for the listener and cast separately for the
        // field. castView throws if the view is not a QMUIAlphaImageButton.
        view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
        target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
        view2131231115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped because onClick takes no argument.
                target.onClick();
            }
        });
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    }

    @Override
    public void unbind() {
        Tab2Frament target = this.target;
        // A null target marks a finished unbind, so repeating it throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qib1 = null;
        target.tv2 = null;
        target.tv3 = null;

        view2131231115.setOnClickListener(null);
        view2131231115 = null;
    }
}
