/*
 * Binds and releases the two text views of a DCItemViewHolder for ButterKnife: the constructor
 * copies them from the row view into the holder's public fields, and unbind sets both back to
 * null.
 */
package com.Galnelio.news_and_order.oil_volume_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CostOilVolumeView$DelayCostAdapter$DCItemViewHolder_ViewBinding implements Unbinder {
  private CostOilVolumeView.DelayCostAdapter.DCItemViewHolder target;

  public CostOilVolumeView$DelayCostAdapter$DCItemViewHolder_ViewBinding(CostOilVolumeView.DelayCostAdapter.DCItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view is
    // not a TextView.
    target.delay_cost_item_title = Utils.findRequiredViewAsType(source, R.id.delay_cost_item_title, "field 'delay_cost_item_title'", TextView.class);
    target.delay_cost_item_val = Utils.findRequiredViewAsType(source, R.id.delay_cost_item_val, "field 'delay_cost_item_val'", TextView.class);
  }

  @Override
  public void unbind() {
    CostOilVolumeView.DelayCostAdapter.DCItemViewHolder target = this.target;
    // The target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delay_cost_item_title = null;
    target.delay_cost_item_val = null;
  }
}
