/*
 * Wires the bottom price panel's five view fields from the screen's root view and clears them on
 * unbind, following the same ButterKnife Unbinder pattern as the row holder binding.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoZ_BottomPriceView_ViewBinding implements Unbinder {
  private CarInfoZ_BottomPriceView target;

  @UiThread
  public CarInfoZ_BottomPriceView_ViewBinding(CarInfoZ_BottomPriceView target, View source) {
    this.target = target;

    // Only the list needs a typed lookup; the other four are used as plain View. Any missing id
    // throws an exception naming the field.
    target.sideViewLayout = Utils.findRequiredView(source, R.id.sideViewLayout, "field 'sideViewLayout'");
    target.priceLayoutCtrl = Utils.findRequiredView(source, R.id.priceLayoutCtrl, "field 'priceLayoutCtrl'");
    target.bottomPriceLayout = Utils.findRequiredView(source, R.id.bottomPriceLayout, "field 'bottomPriceLayout'");
    target.pricesRecyclerView_bkg = Utils.findRequiredView(source, R.id.pricesRecyclerView_bkg, "field 'pricesRecyclerView_bkg'");
    target.pricesRecyclerView = Utils.findRequiredViewAsType(source, R.id.pricesRecyclerView, "field 'pricesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoZ_BottomPriceView target = this.target;
    // Unbinding twice throws. After unbind, the panel's view fields are null, so none of its
    // methods that touch views may run afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideViewLayout = null;
    target.priceLayoutCtrl = null;
    target.bottomPriceLayout = null;
    target.pricesRecyclerView_bkg = null;
    target.pricesRecyclerView = null;
  }
}
