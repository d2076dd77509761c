/*
 * Connects V591CarInfoBasicView's six TextView fields to views in its inflated layout through
 * ButterKnife's Unbinder contract. The constructor finds each id in source and stores the view on
 * target; unbind sets the fields back to null.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoBasicView_ViewBinding implements Unbinder {
  private V591CarInfoBasicView target;

  public V591CarInfoBasicView_ViewBinding(V591CarInfoBasicView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView, so the
    // layout must contain all six ids.
    target.priceFlag = Utils.findRequiredViewAsType(source, R.id.priceFlag, "field 'priceFlag'", TextView.class);
    target.carDiscountPrice = Utils.findRequiredViewAsType(source, R.id.carDiscountPrice, "field 'carDiscountPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.carBrand, "field 'carBrand'", TextView.class);
    target.rentoutCount = Utils.findRequiredViewAsType(source, R.id.rentoutCount, "field 'rentoutCount'", TextView.class);
    target.price_qh_tag = Utils.findRequiredViewAsType(source, R.id.price_qh_tag, "field 'price_qh_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    V591CarInfoBasicView target = this.target;
    // A second unbind call throws, because the first call clears target before it nulls the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceFlag = null;
    target.carDiscountPrice = null;
    target.originalPrice = null;
    target.carBrand = null;
    target.rentoutCount = null;
    target.price_qh_tag = null;
  }
}
