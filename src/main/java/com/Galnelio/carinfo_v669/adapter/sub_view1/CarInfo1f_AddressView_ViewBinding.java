/*
 * Connects a CarInfo1f_AddressView to its layout by finding the address, distance and row views by
 * id in the source view, each one required, and clears those fields in unbind. unbind can run
 * once; a second call throws because the target is already null.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo1f_AddressView_ViewBinding implements Unbinder {
  private CarInfo1f_AddressView target;

  public CarInfo1f_AddressView_ViewBinding(CarInfo1f_AddressView target, View source) {
    this.target = target;

    target.car_address = Utils.findRequiredViewAsType(source, R.id.car_address, "field 'car_address'", TextView.class);
    target.car_distance = Utils.findRequiredViewAsType(source, R.id.car_distance, "field 'car_distance'", TextView.class);
    // A plain View lookup, because the row is only used to hold the click listener.
    target.car_addr_ll = Utils.findRequiredView(source, R.id.car_addr_ll, "field 'car_addr_ll'");
  }

  @Override
  public void unbind() {
    CarInfo1f_AddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_address = null;
    target.car_distance = null;
    target.car_addr_ll = null;
  }
}
