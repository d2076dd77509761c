/*
 * Connects a CarInfo1e_ConditionView to its layout. The constructor looks up each annotated id
 * inside the source view and writes the result into the matching field, and unbind sets them all
 * back to null. Every lookup is required, so a layout that lacks one of the ids fails at bind time
 * with an error naming the field from the description string. The stored target lets unbind run
 * once; a second call throws.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo1e_ConditionView_ViewBinding implements Unbinder {
  private CarInfo1e_ConditionView target;

  public CarInfo1e_ConditionView_ViewBinding(CarInfo1e_ConditionView target, View source) {
    this.target = target;

    target.condition_ll = Utils.findRequiredViewAsType(source, R.id.condition_ll, "field 'condition_ll'", LinearLayout.class);
    // Looked up as a plain View with no type check, matching the field's View type.
    target.licensePlate_ll = Utils.findRequiredView(source, R.id.licensePlate_ll, "field 'licensePlate_ll'");
    target.licensePlate = Utils.findRequiredViewAsType(source, R.id.licensePlate, "field 'licensePlate'", TextView.class);
    target.tvCarAge_ll = Utils.findRequiredViewAsType(source, R.id.tv_car_age_ll, "field 'tvCarAge_ll'", LinearLayout.class);
    target.tvCarAge = Utils.findRequiredViewAsType(source, R.id.tv_car_age, "field 'tvCarAge'", TextView.class);
    target.tvDayRestrict_ll = Utils.findRequiredViewAsType(source, R.id.tv_day_restrict_ll, "field 'tvDayRestrict_ll'", LinearLayout.class);
    target.tvDayRestrict = Utils.findRequiredViewAsType(source, R.id.tv_day_restrict, "field 'tvDayRestrict'", TextView.class);
    target.tvTenancyRequest_ll = Utils.findRequiredViewAsType(source, R.id.tv_tenancy_request_ll, "field 'tvTenancyRequest_ll'", LinearLayout.class);
    target.tvTenancyRequest = Utils.findRequiredViewAsType(source, R.id.tv_tenancy_request, "field 'tvTenancyRequest'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo1e_ConditionView target = this.target;
    // Stops a repeated unbind once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the target.
    this.target = null;

    target.condition_ll = null;
    target.licensePlate_ll = null;
    target.licensePlate = null;
    target.tvCarAge_ll = null;
    target.tvCarAge = null;
    target.tvDayRestrict_ll = null;
    target.tvDayRestrict = null;
    target.tvTenancyRequest_ll = null;
    target.tvTenancyRequest = null;
  }
}
