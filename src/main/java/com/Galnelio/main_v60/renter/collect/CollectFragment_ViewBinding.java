/*
 * Connects a CollectFragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy, stores it in the fragment's fields and wires the find-car button to the
 * fragment's onClick. unbind reverses this and works once per binding.
 */
package com.Galnelio.main_v60.renter.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectFragment_ViewBinding implements Unbinder {
    private CollectFragment target;

    /**
     * Kept so unbind can detach the button's listener.
     */
    private View view7f0a0285;

    public CollectFragment_ViewBinding(final CollectFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source, so a layout lacking any of these
        // views fails at bind time instead of leaving a null field.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.title1 = Utils.findRequiredView(source, R.id.title1, "field 'title1'");
        target.title2 = Utils.findRequiredView(source, R.id.title2, "field 'title2'");
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.rv_collect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rv_collect'", RecyclerView.class);
        target.noCollectedLayout = Utils.findRequiredView(source, R.id.layout_no_collected, "field 'noCollectedLayout'");
        target.appNotifyInserViewLayout = Utils.findRequiredView(source, R.id.appNotifyInserViewLayout, "field 'appNotifyInserViewLayout'");
        view = Utils.findRequiredView(source, R.id.btn_find_car, "method 'onClick'");
        view7f0a0285 = view;
        // The debouncing listener suppresses repeated clicks in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CollectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call throw above.
        this.target = null;

        target.statusBarView = null;
        target.title1 = null;
        target.title2 = null;
        target.smart_refresh_layout = null;
        target.rv_collect = null;
        target.noCollectedLayout = null;
        target.appNotifyInserViewLayout = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        view7f0a0285.setOnClickListener(null);
        view7f0a0285 = null;
    }
}
