/*
 * Binds and releases the two views of OrderButtonAdapter's button view holder. The constructor
 * looks up each view by id in the inflated item and stores it on the holder, and unbind nulls both
 * fields so the holder no longer references them.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OrderButtonAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
    private OrderButtonAdapter.ButtonViewHolder target;

    public OrderButtonAdapter$ButtonViewHolder_ViewBinding(OrderButtonAdapter.ButtonViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the item layout or the view is
        // not a TextView, so a layout change fails at bind time rather than later.
        target.buttonName = Utils.findRequiredViewAsType(source, R.id.buttonName, "field 'buttonName'", TextView.class);
        target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderButtonAdapter.ButtonViewHolder target = this.target;
        // A second unbind call throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonName = null;
        target.item_view = null;
    }
}
