/*
 * Connects CarInfoG_BottomPriceView's five fields to views found by id in the root passed to
 * ButterKnife.bind, and nulls them again on unbind. Only pricesRecyclerView has its class checked;
 * the other four are taken as plain View. Each lookup throws if its id is missing.
 */
package com.Galnelio.carinfo_v669.sub_view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoG_BottomPriceView_ViewBinding implements Unbinder {
  private CarInfoG_BottomPriceView target;

  @UiThread
  public CarInfoG_BottomPriceView_ViewBinding(CarInfoG_BottomPriceView target, View source) {
    this.target = target;

    target.sideViewLayout = Utils.findRequiredView(source, R.id.sideViewLayout, "field 'sideViewLayout'");
    target.priceLayoutCtrl = Utils.findRequiredView(source, R.id.priceLayoutCtrl, "field 'priceLayoutCtrl'");
    target.bottomPriceLayout = Utils.findRequiredView(source, R.id.bottomPriceLayout, "field 'bottomPriceLayout'");
    target.pricesRecyclerView_bkg = Utils.findRequiredView(source, R.id.pricesRecyclerView_bkg, "field 'pricesRecyclerView_bkg'");
    target.pricesRecyclerView = Utils.findRequiredViewAsType(source, R.id.pricesRecyclerView, "field 'pricesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoG_BottomPriceView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideViewLayout = null;
    target.priceLayoutCtrl = null;
    target.bottomPriceLayout = null;
    target.pricesRecyclerView_bkg = null;
    target.pricesRecyclerView = null;
  }
}
