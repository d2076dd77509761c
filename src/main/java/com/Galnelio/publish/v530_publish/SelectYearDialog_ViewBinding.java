/*
 * Binds SelectYearDialog's views. The constructor looks up each required view in the inflated
 * layout, assigns it to the dialog's field, and wires vcc_close and vcc_confirm to bk_OnClick
 * through debouncing listeners; unbind reverses this.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.v460_calendar.wheelview.WheelView;

public class SelectYearDialog_ViewBinding implements Unbinder {
    private SelectYearDialog target;
    
    /**
     * Kept so that unbind can detach the click listeners after the dialog's fields are cleared.
     */
    private View viewVccClose;
    private View viewVccConfirm;
    
    public SelectYearDialog_ViewBinding(final SelectYearDialog target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView fails with the given description when an id is missing, so the inflated
        // layout must contain all four ids.
        view = Utils.findRequiredView(source, R.id.vcc_close, "field 'vccClose' and method 'bk_OnClick'");
        target.vccClose = Utils.castView(view, R.id.vcc_close, "field 'vccClose'", TextView.class);
        viewVccClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vcc_confirm, "field 'vccConfirm' and method 'bk_OnClick'");
        target.vccConfirm = Utils.castView(view, R.id.vcc_confirm, "field 'vccConfirm'", TextView.class);
        viewVccConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bk_OnClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.mWheelView, "field 'mWheelView'", WheelView.class);
    }
    
    @Override
    public void unbind() {
        SelectYearDialog target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.vccClose = null;
        target.vccConfirm = null;
        target.titleTv = null;
        target.mWheelView = null;
        
        viewVccClose.setOnClickListener(null);
        viewVccClose = null;
        viewVccConfirm.setOnClickListener(null);
        viewVccConfirm = null;
    }
}
