/*
 * Wires four text views of a V591CarInfoConditionView to views found under a source view by
 * resource id, and releases them again. unbind may run only once: it clears the stored target
 * before nulling the four fields, so a second call throws.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoConditionView_ViewBinding implements Unbinder {
  private V591CarInfoConditionView target;

  public V591CarInfoConditionView_ViewBinding(V591CarInfoConditionView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not a
    // TextView, so the layout must hold all four.
    target.licensePlate = Utils.findRequiredViewAsType(source, R.id.licensePlate, "field 'licensePlate'", TextView.class);
    target.tvCarAge = Utils.findRequiredViewAsType(source, R.id.tv_car_age, "field 'tvCarAge'", TextView.class);
    target.tvDayRestrict = Utils.findRequiredViewAsType(source, R.id.tv_day_restrict, "field 'tvDayRestrict'", TextView.class);
    target.tvTenancyRequest = Utils.findRequiredViewAsType(source, R.id.tv_tenancy_request, "field 'tvTenancyRequest'", TextView.class);
  }

  @Override
  public void unbind() {
    V591CarInfoConditionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licensePlate = null;
    target.tvCarAge = null;
    target.tvDayRestrict = null;
    target.tvTenancyRequest = null;
  }
}
