/*
 * Fills the three row views of one ViewHolder and releases them again. The constructor looks up
 * each id in the inflated row and fails if any is missing, then assigns the views straight into
 * the holder's package-visible fields.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo5c_ycgzRuleView$YcgzConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo5c_ycgzRuleView.YcgzConfigAdapter.ViewHolder target;

  public CarInfo5c_ycgzRuleView$YcgzConfigAdapter$ViewHolder_ViewBinding(CarInfo5c_ycgzRuleView.YcgzConfigAdapter.ViewHolder target, View source) {
    this.target = target;

    target.restrict_name = Utils.findRequiredViewAsType(source, R.id.restrict_name, "field 'restrict_name'", TextView.class);
    target.restrict_i_icon = Utils.findRequiredView(source, R.id.restrict_i_icon, "field 'restrict_i_icon'");
    target.restrict_value = Utils.findRequiredViewAsType(source, R.id.restrict_value, "field 'restrict_value'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo5c_ycgzRuleView.YcgzConfigAdapter.ViewHolder target = this.target;
    // Unbind works once: the target is cleared before the fields are nulled, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restrict_name = null;
    target.restrict_i_icon = null;
    target.restrict_value = null;
  }
}
