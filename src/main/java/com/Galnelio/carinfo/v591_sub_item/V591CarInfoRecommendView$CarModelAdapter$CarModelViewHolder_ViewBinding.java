/*
 * Looks up each view of one recommendation grid cell by id in the item view passed in and stores
 * it in the matching field of the holder, and unbind reverses this by clearing every one of those
 * fields. The holder's own constructor calls ButterKnife.bind, which runs this constructor, so the
 * fields are filled before any data is bound. Each lookup is required: a missing id or a view of
 * another type makes construction fail at once with an exception naming the field.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

public class V591CarInfoRecommendView$CarModelAdapter$CarModelViewHolder_ViewBinding implements Unbinder {
  private V591CarInfoRecommendView.CarModelAdapter.CarModelViewHolder target;

  public V591CarInfoRecommendView$CarModelAdapter$CarModelViewHolder_ViewBinding(V591CarInfoRecommendView.CarModelAdapter.CarModelViewHolder target,
      View source) {
    this.target = target;

    // The last string argument only appears in the error message when the lookup fails.
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RoundImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'carPlateNum'", TextView.class);
    target.car_sweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'car_sweptVolum'", TextView.class);
    target.carScore = Utils.findRequiredViewAsType(source, R.id.carScore, "field 'carScore'", TextView.class);
    target.priceTag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTag'", TextView.class);
    target.priceValueNew = Utils.findRequiredViewAsType(source, R.id.price_value_new, "field 'priceValueNew'", TextView.class);
    // Looked up as a plain View with no type check, matching the View field it fills.
    target.guideDayPrice_layout = Utils.findRequiredView(source, R.id.guideDayPrice_layout, "field 'guideDayPrice_layout'");
    target.guideDayPrice_val = Utils.findRequiredViewAsType(source, R.id.guideDayPrice_val, "field 'guideDayPrice_val'", TextView.class);
  }

  @Override
  public void unbind() {
    V591CarInfoRecommendView.CarModelAdapter.CarModelViewHolder target = this.target;
    // Unbinding works once: target is dropped first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carImageView = null;
    target.carNameLayout = null;
    target.brandInfo = null;
    target.gboxType = null;
    target.carPlateNum = null;
    target.car_sweptVolum = null;
    target.carScore = null;
    target.priceTag = null;
    target.priceValueNew = null;
    target.guideDayPrice_layout = null;
    target.guideDayPrice_val = null;
  }
}
