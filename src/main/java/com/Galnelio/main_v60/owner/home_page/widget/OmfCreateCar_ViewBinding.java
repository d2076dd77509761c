/*
 * Fills OmfCreateCar's five view fields by ID from the given root view; Utils.findRequiredView
 * fails when a view is absent. unbind sets those fields back to null.
 */
package com.Galnelio.main_v60.owner.home_page.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OmfCreateCar_ViewBinding implements Unbinder {
  private OmfCreateCar target;

  public OmfCreateCar_ViewBinding(OmfCreateCar target, View source) {
    this.target = target;

    target.uploadCarNow = Utils.findRequiredView(source, R.id.uploadCarNow, "field 'uploadCarNow'");
    target.uploadCarNowTips = Utils.findRequiredView(source, R.id.uploadCarNowTips, "field 'uploadCarNowTips'");
    target.atDaiGuanCar = Utils.findRequiredView(source, R.id.atDaiGuanCar, "field 'atDaiGuanCar'");
    target.makeMoney = Utils.findRequiredView(source, R.id.makeMoney, "field 'makeMoney'");
    target.bestOwner = Utils.findRequiredView(source, R.id.bestOwner, "field 'bestOwner'");
  }

  @Override
  public void unbind() {
    OmfCreateCar target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadCarNow = null;
    target.uploadCarNowTips = null;
    target.atDaiGuanCar = null;
    target.makeMoney = null;
    target.bestOwner = null;
  }
}
