/*
 * Binds LongRentProtocolActivity's four annotated fields and its two click targets to views found
 * under a root view, and undoes that wiring in unbind. The one-argument constructor uses the
 * activity's decor view as the root. Both buttons forward to the activity's single onClick, which
 * tells them apart by view id.
 */
package com.Galnelio.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.AutoWebView;

public class LongRentProtocolActivity_ViewBinding implements Unbinder {
    private LongRentProtocolActivity target;

    /**
     * The click-bound views are held here only so unbind can detach their listeners.
     */
    private View view7f0a0a0b;
    private View view7f0a0bca;

    public LongRentProtocolActivity_ViewBinding(LongRentProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LongRentProtocolActivity_ViewBinding(final LongRentProtocolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so
        // layout mismatches fail at bind time rather than later.
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", AutoWebView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
        view7f0a0a0b = view;
        // ButterKnife's debouncing listener drops repeated taps that arrive too close together,
        // which keeps a double tap from posting the agreement twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextStep, "method 'onClick'");
        view7f0a0bca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LongRentProtocolActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackG = null;
        target.mWebView = null;
        target.mCheckBox = null;
        target.bottomTv = null;

        // Removing the listeners drops the references the views hold back to the activity through
        // target.
        view7f0a0a0b.setOnClickListener(null);
        view7f0a0a0b = null;
        view7f0a0bca.setOnClickListener(null);
        view7f0a0bca = null;
    }
}
