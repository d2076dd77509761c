/*
 * Binds the separator view and four text views of a cost row holder to the views found in a row
 * layout, and later clears those references again. The holder's constructor starts the binding
 * through ButterKnife, and unbind can succeed only once per binding.
 */
package com.Galnelio.main_v60.renter.order.adapter.supplement;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PaySupplement3Adapter$CostItemViewHolder_ViewBinding implements Unbinder {
    private PaySupplement3Adapter.CostItemViewHolder target;

    /**
     * Each lookup is required, so a row layout without one of these ids fails here with an
     * exception naming the missing field instead of leaving a null.
     */
    public PaySupplement3Adapter$CostItemViewHolder_ViewBinding(PaySupplement3Adapter.CostItemViewHolder target, View source) {
        this.target = target;

        target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    }

    @Override
    public void unbind() {
        PaySupplement3Adapter.CostItemViewHolder target = this.target;
        // A second unbind call finds target already cleared and throws, so each binding must be
        // unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLine = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
    }
}
