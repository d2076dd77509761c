/*
 * Fills the four view fields of CarInfo5c_ycgzRuleView from the section's root view and clears
 * them on unbind. Each lookup is required, so a layout missing one of these ids fails at bind
 * time, not later.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo5c_ycgzRuleView_ViewBinding implements Unbinder {
  private CarInfo5c_ycgzRuleView target;

  public CarInfo5c_ycgzRuleView_ViewBinding(CarInfo5c_ycgzRuleView target, View source) {
    this.target = target;

    target.more_ll = Utils.findRequiredView(source, R.id.more_ll, "field 'more_ll'");
    target.ycgz_remind = Utils.findRequiredViewAsType(source, R.id.ycgz_remind, "field 'ycgz_remind'", TextView.class);
    target.middleLine = Utils.findRequiredView(source, R.id.middleLine, "field 'middleLine'");
    target.yzgzRecyclerView = Utils.findRequiredViewAsType(source, R.id.yzgzRecyclerView, "field 'yzgzRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarInfo5c_ycgzRuleView target = this.target;
    // A second unbind throws, because the target reference is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_ll = null;
    target.ycgz_remind = null;
    target.middleLine = null;
    target.yzgzRecyclerView = null;
  }
}
