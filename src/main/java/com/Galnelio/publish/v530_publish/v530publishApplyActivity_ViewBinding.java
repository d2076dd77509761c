/*
 * Connects the activity's fields to views found by id in a source view and routes six clickable
 * views to bk_OnClick. Each clickable view is kept in its own field so unbind can detach its
 * listener. The constructor runs first, and unbind may run only once: the second call throws.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class v530publishApplyActivity_ViewBinding implements Unbinder {
    private v530publishApplyActivity target;

    private View view7f0a0a0b;
    private View view7f0a04d0;
    private View view7f0a0455;
    private View view7f0a0257;
    private View view7f0a02ed;
    private View view7f0a0a29;

    public v530publishApplyActivity_ViewBinding(v530publishApplyActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public v530publishApplyActivity_ViewBinding(final v530publishApplyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description text names the field
        // and method concerned in the error.
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'bk_OnClick'");
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        view7f0a0a0b = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
        // been handled, then forwards the view to bk_OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        target.cityShortTv = Utils.findRequiredViewAsType(source, R.id.cityShortTv, "field 'cityShortTv'", TextView.class);
        target.plateNumEd = Utils.findRequiredViewAsType(source, R.id.plateNumEd, "field 'plateNumEd'", EditText.class);
        target.brandTypeTv = Utils.findRequiredViewAsType(source, R.id.brandTypeTv, "field 'brandTypeTv'", TextView.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.cityTv, "field 'cityTv'", TextView.class);
        target.licenseYearTv = Utils.findRequiredViewAsType(source, R.id.licenseYearTv, "field 'licenseYearTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'bk_OnClick'");
        target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view7f0a04d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        target.ownerNameEd = Utils.findRequiredViewAsType(source, R.id.ownerName, "field 'ownerNameEd'", EditText.class);
        target.regTextTv = Utils.findRequiredViewAsType(source, R.id.regTextTv, "field 'regTextTv'", TextView.class);
        // These two are bound as plain View, with no cast.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.top_vertical_line = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'top_vertical_line'");
        target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocolCheck, "field 'protocolCheck'", CheckBox.class);
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);
        // cirlayout1, brandLayout, carCityLayout and licenseYearLayout have no field on the
        // activity; only their listener is wired, and the view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.cirlayout1, "method 'bk_OnClick'");
        view7f0a0455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brandLayout, "method 'bk_OnClick'");
        view7f0a0257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carCityLayout, "method 'bk_OnClick'");
        view7f0a02ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.licenseYearLayout, "method 'bk_OnClick'");
        view7f0a0a29 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        v530publishApplyActivity target = this.target;
        // target doubles as the bound flag: it is cleared before the work below, so a repeated
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the views.
        target.leftButton = null;
        target.cityShortTv = null;
        target.plateNumEd = null;
        target.brandTypeTv = null;
        target.cityTv = null;
        target.licenseYearTv = null;
        target.confirmTv = null;
        target.ownerNameEd = null;
        target.regTextTv = null;
        target.statusBarView = null;
        target.top_vertical_line = null;
        target.protocolCheck = null;
        target.protocolTv = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the old target.
        view7f0a0a0b.setOnClickListener(null);
        view7f0a0a0b = null;
        view7f0a04d0.setOnClickListener(null);
        view7f0a04d0 = null;
        view7f0a0455.setOnClickListener(null);
        view7f0a0455 = null;
        view7f0a0257.setOnClickListener(null);
        view7f0a0257 = null;
        view7f0a02ed.setOnClickListener(null);
        view7f0a02ed = null;
        view7f0a0a29.setOnClickListener(null);
        view7f0a0a29 = null;
    }
}
