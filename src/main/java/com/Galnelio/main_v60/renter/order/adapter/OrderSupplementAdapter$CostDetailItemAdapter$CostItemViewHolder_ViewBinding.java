/*
 * Connects a CostItemViewHolder to the six views of one fee row. The constructor finds each view
 * by its id under source, checks its type where the field has one, and stores it in the holder;
 * unbind nulls the same fields again.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class OrderSupplementAdapter$CostDetailItemAdapter$CostItemViewHolder_ViewBinding implements Unbinder {
  private OrderSupplementAdapter.CostDetailItemAdapter.CostItemViewHolder target;

  public OrderSupplementAdapter$CostDetailItemAdapter$CostItemViewHolder_ViewBinding(OrderSupplementAdapter.CostDetailItemAdapter.CostItemViewHolder target,
      View source) {
    this.target = target;

    target.tvCostName = Utils.findRequiredViewAsType(source, R.id.tv_cost_name, "field 'tvCostName'", TextView.class);
    // right_ll and sub_cost_ll are plain View fields, so only their presence under source is
    // checked, not their class.
    target.right_ll = Utils.findRequiredView(source, R.id.right_ll, "field 'right_ll'");
    target.tvCostMoney = Utils.findRequiredViewAsType(source, R.id.tv_cost_money, "field 'tvCostMoney'", TextView.class);
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
    target.sub_cost_ll = Utils.findRequiredView(source, R.id.sub_cost_ll, "field 'sub_cost_ll'");
    target.sub_cost_listView = Utils.findRequiredViewAsType(source, R.id.sub_cost_listView, "field 'sub_cost_listView'", FillHeight_ListView.class);
  }

  @Override
  public void unbind() {
    OrderSupplementAdapter.CostDetailItemAdapter.CostItemViewHolder target = this.target;
    // target doubles as the bound flag: unbind clears it before touching the fields, so a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCostName = null;
    target.right_ll = null;
    target.tvCostMoney = null;
    target.right_arrow = null;
    target.sub_cost_ll = null;
    target.sub_cost_listView = null;
  }
}
