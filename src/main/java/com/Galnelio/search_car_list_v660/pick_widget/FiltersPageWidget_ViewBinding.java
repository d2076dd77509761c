/*
 * ButterKnife binding for FiltersPageWidget: the constructor, reached through ButterKnife.bind,
 * looks up each @BindView field by its id in the inflated layout, and unbind clears those fields
 * again.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FiltersPageWidget_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    private FiltersPageWidget target;

    /**
     * findRequiredView methods throw if an id is missing from the layout or the view has the wrong
     * type, so the layout must contain every id listed here.
     */
    public FiltersPageWidget_ViewBinding(FiltersPageWidget target, View source) {
        this.target = target;

        target.leftBarListView = Utils.findRequiredViewAsType(source, R.id.leftBarListView, "field 'leftBarListView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.choosedBarListView = Utils.findRequiredViewAsType(source, R.id.choosedBarListView, "field 'choosedBarListView'", RecyclerView.class);
        target.filterListView = Utils.findRequiredViewAsType(source, R.id.filterListView, "field 'filterListView'", RecyclerView.class);
        // These two fields are declared as plain View, so no type check is needed.
        target.filterMessageBkg = Utils.findRequiredView(source, R.id.filterMessageBkg, "field 'filterMessageBkg'");
        target.filterMessageTxt = Utils.findRequiredViewAsType(source, R.id.filterMessageTxt, "field 'filterMessageTxt'", TextView.class);

        target.unFindCarLyaout = Utils.findRequiredView(source, R.id.unFindCarLyaout, "field 'unFindCarLyaout'");
        target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continueBtn, "field 'continueBtn'", TextView.class);
        target.unFindCarTxt = Utils.findRequiredViewAsType(source, R.id.unFindCarTxt, "field 'unFindCarTxt'", TextView.class);
        target.btn_clean =  Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btn_clean'", TextView.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    }

    @Override
    public void unbind() {
        FiltersPageWidget target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Nulling the fields drops the widget's references to the views.
        target.leftBarListView = null;
        target.refreshLayout = null;
        target.choosedBarListView = null;
        target.filterListView = null;
        target.filterMessageBkg = null;
        target.filterMessageTxt = null;

        target.unFindCarLyaout = null;
        target.continueBtn = null;
        target.unFindCarTxt = null;
        target.btn_clean = null;
        target.btn_confirm = null;
    }
}
