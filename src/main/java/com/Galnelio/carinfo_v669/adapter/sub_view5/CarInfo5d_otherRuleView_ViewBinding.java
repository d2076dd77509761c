/*
 * Fills the three view fields of CarInfo5d_otherRuleView from its root view, and fails if an id is
 * missing. Unbind nulls them again.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo5d_otherRuleView_ViewBinding implements Unbinder {
  private CarInfo5d_otherRuleView target;

  public CarInfo5d_otherRuleView_ViewBinding(CarInfo5d_otherRuleView target, View source) {
    this.target = target;

    target.jjczn_ll = Utils.findRequiredView(source, R.id.jjczn_ll, "field 'jjczn_ll'");
    target.xxzc_ll = Utils.findRequiredView(source, R.id.xxzc_ll, "field 'xxzc_ll'");
    target.xxzcTv = Utils.findRequiredViewAsType(source, R.id.xxzcTv, "field 'xxzcTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo5d_otherRuleView target = this.target;
    // The target is cleared before its fields are nulled, so repeated unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jjczn_ll = null;
    target.xxzc_ll = null;
    target.xxzcTv = null;
  }
}
