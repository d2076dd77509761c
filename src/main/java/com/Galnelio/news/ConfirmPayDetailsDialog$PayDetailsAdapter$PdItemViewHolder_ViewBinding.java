/*
 * Looks up the four views of one pay-details row inside the row's item view and assigns them to
 * the row holder; the holder's constructor triggers this through ButterKnife.bind. unbind nulls
 * the same four fields and throws IllegalStateException if called again.
 */
package com.Galnelio.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ConfirmPayDetailsDialog$PayDetailsAdapter$PdItemViewHolder_ViewBinding implements Unbinder {
  private ConfirmPayDetailsDialog.PayDetailsAdapter.PdItemViewHolder target;

  public ConfirmPayDetailsDialog$PayDetailsAdapter$PdItemViewHolder_ViewBinding(ConfirmPayDetailsDialog.PayDetailsAdapter.PdItemViewHolder target,
      View source) {
    this.target = target;

    // pd_tv_layout stays a plain View. The adapter only edits its layout params, which it casts to
    // LinearLayout.LayoutParams.
    target.pd_tv_layout = Utils.findRequiredView(source, R.id.pd_tv_layout, "field 'pd_tv_layout'");
    target.pd_title = Utils.findRequiredViewAsType(source, R.id.pd_title, "field 'pd_title'", TextView.class);
    target.pd_value = Utils.findRequiredViewAsType(source, R.id.pd_value, "field 'pd_value'", TextView.class);
    target.pd_sub_title = Utils.findRequiredViewAsType(source, R.id.pd_sub_title, "field 'pd_sub_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmPayDetailsDialog.PayDetailsAdapter.PdItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pd_tv_layout = null;
    target.pd_title = null;
    target.pd_value = null;
    target.pd_sub_title = null;
  }
}
