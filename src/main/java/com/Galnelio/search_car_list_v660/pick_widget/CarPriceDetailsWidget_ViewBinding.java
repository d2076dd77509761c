/*
 * Connects CarPriceDetailsWidget's five annotated view fields to the views found by id in the
 * inflated root. ButterKnife's findRequired calls throw if an id is missing or has the wrong type.
 * unbind reverses the connection by nulling those fields.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarPriceDetailsWidget_ViewBinding implements Unbinder {
  private CarPriceDetailsWidget target;

  public CarPriceDetailsWidget_ViewBinding(CarPriceDetailsWidget target, View source) {
    this.target = target;

    // close_ll and toCarInfoBtn are kept as plain View; the other three are cast to the declared
    // widget types.
    target.close_ll = Utils.findRequiredView(source, R.id.close_ll, "field 'close_ll'");
    target.price_tips = Utils.findRequiredViewAsType(source, R.id.price_tips, "field 'price_tips'", TextView.class);
    target.price_value = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'price_value'", TextView.class);
    target.price_detail_ll = Utils.findRequiredViewAsType(source, R.id.price_detail_ll, "field 'price_detail_ll'", LinearLayout.class);
    target.toCarInfoBtn = Utils.findRequiredView(source, R.id.toCarInfoBtn, "field 'toCarInfoBtn'");
  }

  @Override
  public void unbind() {
    CarPriceDetailsWidget target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so the binding no longer holds
    // the widget.
    this.target = null;

    target.close_ll = null;
    target.price_tips = null;
    target.price_value = null;
    target.price_detail_ll = null;
    target.toCarInfoBtn = null;
  }
}
