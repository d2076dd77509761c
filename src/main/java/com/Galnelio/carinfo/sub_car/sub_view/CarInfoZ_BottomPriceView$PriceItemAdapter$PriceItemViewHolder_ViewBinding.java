/*
 * Fills the five view fields of a price-row holder from its row view and clears them again on
 * unbind, following the ButterKnife Unbinder contract.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoZ_BottomPriceView$PriceItemAdapter$PriceItemViewHolder_ViewBinding implements Unbinder {
  private CarInfoZ_BottomPriceView.PriceItemAdapter.PriceItemViewHolder target;

  @UiThread
  public CarInfoZ_BottomPriceView$PriceItemAdapter$PriceItemViewHolder_ViewBinding(
      CarInfoZ_BottomPriceView.PriceItemAdapter.PriceItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the row layout must contain all five ids with these widget types.
    target.priceIcon = Utils.findRequiredViewAsType(source, R.id.priceIcon, "field 'priceIcon'", ImageView.class);
    target.priceRentTitle = Utils.findRequiredViewAsType(source, R.id.priceRentTitle, "field 'priceRentTitle'", TextView.class);
    target.priceRentDesc = Utils.findRequiredViewAsType(source, R.id.priceRentDesc, "field 'priceRentDesc'", TextView.class);
    target.priceRentConfirm = Utils.findRequiredViewAsType(source, R.id.priceRentConfirm, "field 'priceRentConfirm'", TextView.class);
    target.priceZhekou = Utils.findRequiredViewAsType(source, R.id.priceZhekou, "field 'priceZhekou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoZ_BottomPriceView.PriceItemAdapter.PriceItemViewHolder target = this.target;
    // A second unbind throws because target is nulled on the first call. The holder reference is
    // dropped before its fields are cleared, so the binding keeps nothing alive afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceIcon = null;
    target.priceRentTitle = null;
    target.priceRentDesc = null;
    target.priceRentConfirm = null;
    target.priceZhekou = null;
  }
}
