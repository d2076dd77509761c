/*
 * Binds the row views of a rental-order list item into the holder's fields and later releases
 * them. The constructor looks up each view in the inflated row `source` by resource id and stores
 * it on `target`. `unbind` clears those same fields. `unbind` may run only once per binding,
 * because a second call finds `target` already null and throws.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;
import com.gcssloop.widget.RCImageView;

public class RentOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RentOrderAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing from `source`, so
   * the row layout must contain every id listed here. `findRequiredViewAsType` also casts the view
   * to the given class.
   */
  public RentOrderAdapter$ViewHolder_ViewBinding(RentOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.carNameLayout = Utils.findRequiredView(source, R.id.carNameLayout, "field 'carNameLayout'");
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", TextView.class);
    target.displacement = Utils.findRequiredViewAsType(source, R.id.displacement, "field 'displacement'", TextView.class);
    target.gearboxType = Utils.findRequiredViewAsType(source, R.id.gearboxType, "field 'gearboxType'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.carImg, "field 'carImg'", RoundImageView.class);
    target.yx_frame_view = Utils.findRequiredViewAsType(source, R.id.yx_frame_view, "field 'yx_frame_view'", FrameLayout.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    // This id is read from the `butterknife.R` class, not the app's `R`, matching the `@BindView`
    // on the holder's `time` field.
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.plusCashBackOrderLabel = Utils.findRequiredViewAsType(source, R.id.plusCashBackOrderLabel, "field 'plusCashBackOrderLabel'", TextView.class);
    target.buttonRecyclerView = Utils.findRequiredViewAsType(source, R.id.buttonRecyclerView, "field 'buttonRecyclerView'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    RentOrderAdapter.ViewHolder target = this.target;
    // A null `target` means `unbind` already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.carNameLayout = null;
    target.brandName = null;
    target.displacement = null;
    target.gearboxType = null;
    target.carImg = null;
    target.yx_frame_view = null;
    target.car_tag_img = null;
    target.time = null;
    target.deposit = null;
    target.plusCashBackOrderLabel = null;
    target.buttonRecyclerView = null;
    target.line = null;
  }
}
