/*
 * Wires the six child views of one cost row into a CostDetailAdapter.ViewHolder by id, and lets
 * them be released again. The constructor fills the holder's fields from the row view. unbind
 * nulls those fields and may run only once, because a second call finds the target already cleared
 * and throws.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class Confirm9CostDetailView$CostDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Confirm9CostDetailView.CostDetailAdapter.ViewHolder target;

  /**
   * Each lookup is required: a missing id, or a view of the wrong type, fails here rather than
   * leaving a null field for getView to hit later.
   */
  public Confirm9CostDetailView$CostDetailAdapter$ViewHolder_ViewBinding(
      Confirm9CostDetailView.CostDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.right_ll = Utils.findRequiredView(source, R.id.right_ll, "field 'right_ll'");
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.right_arrow_icon = Utils.findRequiredViewAsType(source, R.id.right_arrow_icon, "field 'right_arrow_icon'", ImageView.class);
    target.subCostListView = Utils.findRequiredViewAsType(source, R.id.subCostListView, "field 'subCostListView'", FillHeight_ListView.class);
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  public void unbind() {
    Confirm9CostDetailView.CostDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.right_ll = null;
    target.amount = null;
    target.right_arrow_icon = null;
    target.subCostListView = null;
    target.bottom_line = null;
  }
}
