/*
 * Assigns the price-and-brand view's eight annotated fields from views found by id in source,
 * failing if any view is missing. unbind nulls the fields again and can run only once per binder.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo1b_PriceBrandView_ViewBinding implements Unbinder {
  private CarInfo1b_PriceBrandView target;

  public CarInfo1b_PriceBrandView_ViewBinding(CarInfo1b_PriceBrandView target, View source) {
    this.target = target;

    // price_ll and collectImageLayout are declared as plain View, so they are looked up without a
    // type check. The TextView and ImageView fields are checked against their class.
    target.price_ll = Utils.findRequiredView(source, R.id.price_ll, "field 'price_ll'");
    target.carDiscountPrice = Utils.findRequiredViewAsType(source, R.id.carDiscountPrice, "field 'carDiscountPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.carBrand, "field 'carBrand'", TextView.class);
    target.rentoutCount = Utils.findRequiredViewAsType(source, R.id.rentoutCount, "field 'rentoutCount'", TextView.class);
    target.collectImageLayout = Utils.findRequiredView(source, R.id.collectImageLayout, "field 'collectImageLayout'");
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collectImage, "field 'collectImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarInfo1b_PriceBrandView target = this.target;
    // The target is cleared first, so a repeated unbind is reported by this exception rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the bound fields stay null until ButterKnife.bind runs again, which setData does
    // on every call with a non-null view.
    target.price_ll = null;
    target.carDiscountPrice = null;
    target.originalPrice = null;
    target.originalPrice2 = null;
    target.carBrand = null;
    target.rentoutCount = null;
    target.collectImageLayout = null;
    target.collectImage = null;
  }
}
