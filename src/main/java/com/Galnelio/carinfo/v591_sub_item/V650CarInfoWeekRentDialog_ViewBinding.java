/*
 * Wires the dialog's annotated view fields to views in an inflated layout by id and clears them
 * again. The constructor runs when ButterKnife.bind(dialog, view) is called and assigns every
 * field in one pass; unbind() nulls the same fields and may be called only once.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class V650CarInfoWeekRentDialog_ViewBinding implements Unbinder {
    private V650CarInfoWeekRentDialog target;

    /**
     * Each lookup throws with the field's name when its id is missing from the layout, and the
     * typed lookups also check the view's class. A layout change that drops or retypes one of
     * these thirteen views therefore fails at bind time rather than later.
     */
    public V650CarInfoWeekRentDialog_ViewBinding(V650CarInfoWeekRentDialog target, View source) {
        this.target = target;

        target.closeLayout = Utils.findRequiredView(source, R.id.closeLayout, "field 'closeLayout'");
        target.titleTx = Utils.findRequiredViewAsType(source, R.id.titleTx, "field 'titleTx'", TextView.class);
        target.contentTx = Utils.findRequiredViewAsType(source, R.id.contentTx, "field 'contentTx'", TextView.class);
        target.content_ScrollView = Utils.findRequiredViewAsType(source, R.id.content_ScrollView, "field 'content_ScrollView'", ScrollView.class);
        target.list1_ll = Utils.findRequiredView(source, R.id.list1_ll, "field 'list1_ll'");
        target.list1TitleTv = Utils.findRequiredViewAsType(source, R.id.list1TitleTv, "field 'list1TitleTv'", TextView.class);
        target.list1Content = Utils.findRequiredViewAsType(source, R.id.list1Content, "field 'list1Content'", FillHeight_ListView.class);
        target.list1FloorContentTv = Utils.findRequiredViewAsType(source, R.id.list1FloorContentTv, "field 'list1FloorContentTv'", TextView.class);
        target.list2_ll = Utils.findRequiredView(source, R.id.list2_ll, "field 'list2_ll'");
        target.list2TitleTv = Utils.findRequiredViewAsType(source, R.id.list2TitleTv, "field 'list2TitleTv'", TextView.class);
        target.list2Content = Utils.findRequiredViewAsType(source, R.id.list2Content, "field 'list2Content'", FillHeight_ListView.class);
        target.list2FloorContentTv = Utils.findRequiredViewAsType(source, R.id.list2FloorContentTv, "field 'list2FloorContentTv'", TextView.class);
        target.week_completeTx = Utils.findRequiredViewAsType(source, R.id.week_completeTx, "field 'week_completeTx'", TextView.class);
    }

    @Override
    public void unbind() {
        V650CarInfoWeekRentDialog target = this.target;
        // A second unbind() throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call sees the unbound state, while the local
        // copy is still used below.
        this.target = null;

        target.closeLayout = null;
        target.titleTx = null;
        target.contentTx = null;
        target.content_ScrollView = null;
        target.list1_ll = null;
        target.list1TitleTv = null;
        target.list1Content = null;
        target.list1FloorContentTv = null;
        target.list2_ll = null;
        target.list2TitleTv = null;
        target.list2Content = null;
        target.list2FloorContentTv = null;
        target.week_completeTx = null;
    }
}
