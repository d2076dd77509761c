/*
 * Connects one price row's six child views, found by id in source, to the matching fields of
 * PriceItemViewHolder, and releases them again on unbind. ButterKnife runs this constructor when
 * the holder calls ButterKnife.bind. Utils.findRequiredViewAsType throws if an id is missing or
 * its view is not of the expected class.
 */
package com.Galnelio.carinfo_v669.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoG_BottomPriceView$PriceItemAdapter$PriceItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind and is null afterwards.
   */
  private CarInfoG_BottomPriceView.PriceItemAdapter.PriceItemViewHolder target;

  @UiThread
  public CarInfoG_BottomPriceView$PriceItemAdapter$PriceItemViewHolder_ViewBinding(CarInfoG_BottomPriceView.PriceItemAdapter.PriceItemViewHolder target,
      View source) {
    this.target = target;

    target.priceIcon = Utils.findRequiredViewAsType(source, R.id.priceIcon, "field 'priceIcon'", ImageView.class);
    target.priceRentTitle = Utils.findRequiredViewAsType(source, R.id.priceRentTitle, "field 'priceRentTitle'", TextView.class);
    target.priceRentSubTitle = Utils.findRequiredViewAsType(source, R.id.priceRentSubTitle, "field 'priceRentSubTitle'", TextView.class);
    target.priceRentDesc = Utils.findRequiredViewAsType(source, R.id.priceRentDesc, "field 'priceRentDesc'", TextView.class);
    target.priceRentConfirm = Utils.findRequiredViewAsType(source, R.id.priceRentConfirm, "field 'priceRentConfirm'", TextView.class);
    target.priceZhekou = Utils.findRequiredViewAsType(source, R.id.priceZhekou, "field 'priceZhekou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoG_BottomPriceView.PriceItemAdapter.PriceItemViewHolder target = this.target;
    // unbind works once: it takes target and clears it first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceIcon = null;
    target.priceRentTitle = null;
    target.priceRentSubTitle = null;
    target.priceRentDesc = null;
    target.priceRentConfirm = null;
    target.priceZhekou = null;
  }
}
