/*
 * Fills the coupon view's four plain View fields from a source view by resource id and clears them
 * on unbind. Lookups do no type cast, but a missing id throws an exception naming the field.
 * unbind works only once: the target is dropped before the fields are nulled, so any later call
 * throws.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoCounponView_ViewBinding implements Unbinder {
  private V591CarInfoCounponView target;

  public V591CarInfoCounponView_ViewBinding(V591CarInfoCounponView target, View source) {
    this.target = target;

    target.ownerCouponsLayout = Utils.findRequiredView(source, R.id.ownerCouponsLayout, "field 'ownerCouponsLayout'");
    target.yhq_value1 = Utils.findRequiredView(source, R.id.yhq_value1, "field 'yhq_value1'");
    target.yhq_value2 = Utils.findRequiredView(source, R.id.yhq_value2, "field 'yhq_value2'");
    target.yhq_more = Utils.findRequiredView(source, R.id.yhq_more, "field 'yhq_more'");
  }

  @Override
  public void unbind() {
    V591CarInfoCounponView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ownerCouponsLayout = null;
    target.yhq_value1 = null;
    target.yhq_value2 = null;
    target.yhq_more = null;
  }
}
