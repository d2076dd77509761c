/*
 * ButterKnife binding for the price-and-brand block. The constructor looks up every annotated view
 * by id under the given root and writes it into the matching field of the target; unbind clears
 * those fields and the link to the target, and can be called only once.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo1_PriceBrand_ViewBinding implements Unbinder {
  private CarInfo1_PriceBrand target;

  @UiThread
  public CarInfo1_PriceBrand_ViewBinding(CarInfo1_PriceBrand target, View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    // The required lookups fail with an error naming the field when an id is missing from the
    // layout or has the wrong view type.
    target.price_ll = Utils.findRequiredView(source, R.id.price_ll, "field 'price_ll'");
    target.carDiscountPrice = Utils.findRequiredViewAsType(source, R.id.carDiscountPrice, "field 'carDiscountPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
    target.coupon_item = Utils.findRequiredViewAsType(source, R.id.coupon_item, "field 'coupon_item'", LinearLayout.class);
    target.yhq_value1 = Utils.findRequiredView(source, R.id.yhq_value1, "field 'yhq_value1'");
    target.price_yh_ll = Utils.findRequiredViewAsType(source, R.id.price_yh_ll, "field 'price_yh_ll'", LinearLayout.class);
    target.xr_yhq_tag = Utils.findRequiredViewAsType(source, R.id.xr_yhq_tag, "field 'xr_yhq_tag'", TextView.class);
    target.xslj_ll = Utils.findRequiredView(source, R.id.xslj_ll, "field 'xslj_ll'");
    target.time_preference_tvalue_ll = Utils.findRequiredView(source, R.id.time_preference_tvalue_ll, "field 'time_preference_tvalue_ll'");
    target.time_preference_text = Utils.findRequiredViewAsType(source, R.id.time_preference_text, "field 'time_preference_text'", TextView.class);
    target.time_preference_tvalue = Utils.findRequiredViewAsType(source, R.id.time_preference_tvalue, "field 'time_preference_tvalue'", TextView.class);
    target.v640BannerImg = Utils.findRequiredViewAsType(source, R.id.v640BannerImg, "field 'v640BannerImg'", ImageView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.carBrand, "field 'carBrand'", TextView.class);
    target.rentoutCount = Utils.findRequiredViewAsType(source, R.id.rentoutCount, "field 'rentoutCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfo1_PriceBrand target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target link is cleared before its fields, so the binding no longer holds it once unbind
    // starts.
    this.target = null;

    // Nulling the fields releases the views; any later display call on the target would then fail.
    target.price_ll = null;
    target.carDiscountPrice = null;
    target.originalPrice = null;
    target.originalPrice2 = null;
    target.coupon_item = null;
    target.yhq_value1 = null;
    target.price_yh_ll = null;
    target.xr_yhq_tag = null;
    target.xslj_ll = null;
    target.time_preference_tvalue_ll = null;
    target.time_preference_text = null;
    target.time_preference_tvalue = null;
    target.v640BannerImg = null;
    target.carBrand = null;
    target.rentoutCount = null;
  }
}
