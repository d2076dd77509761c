/*
 * Connects V591CarInfoAddressView's annotated fields to views inside its inflated layout through
 * ButterKnife's Unbinder contract. The constructor looks up each id in source and assigns the
 * matching field on target; unbind clears those fields again and may run only once.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoAddressView_ViewBinding implements Unbinder {
  private V591CarInfoAddressView target;

  public V591CarInfoAddressView_ViewBinding(V591CarInfoAddressView target, View source) {
    this.target = target;

    // address_zmmy_ll is declared as a plain View, so no class check is done; the other lookups
    // also check the view's class, and ButterKnife's required lookups throw when an id is missing
    // from source.
    target.address_zmmy_ll = Utils.findRequiredView(source, R.id.address_zmmy_ll, "field 'address_zmmy_ll'");
    target.zmmy_title = Utils.findRequiredViewAsType(source, R.id.zmmy_title, "field 'zmmy_title'", TextView.class);
    target.zmmy_content = Utils.findRequiredViewAsType(source, R.id.zmmy_content, "field 'zmmy_content'", TextView.class);
    target.carAddress = Utils.findRequiredViewAsType(source, R.id.car_address, "field 'carAddress'", TextView.class);
    target.carDistance = Utils.findRequiredViewAsType(source, R.id.car_distance, "field 'carDistance'", TextView.class);
    target.addressDistance = Utils.findRequiredViewAsType(source, R.id.address_distance, "field 'addressDistance'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    V591CarInfoAddressView target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_zmmy_ll = null;
    target.zmmy_title = null;
    target.zmmy_content = null;
    target.carAddress = null;
    target.carDistance = null;
    target.addressDistance = null;
  }
}
