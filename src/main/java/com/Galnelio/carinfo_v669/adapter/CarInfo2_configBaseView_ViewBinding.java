/*
 * Finds the configuration item's eight views by id in the given root, writes them onto
 * CarInfo2_configBaseView's bound fields, and clears them on unbind. carConfigMore and the three
 * section containers are taken as plain View, so any view type passes. The four lists must be
 * RecyclerView. A missing id fails construction.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo2_configBaseView_ViewBinding implements Unbinder {
  private CarInfo2_configBaseView target;

  /**
   * Only a source-view constructor exists; it is the one ButterKnife.bind(this, mainView) in
   * createView reaches.
   */
  public CarInfo2_configBaseView_ViewBinding(CarInfo2_configBaseView target, View source) {
    this.target = target;

    target.carConfigMore = Utils.findRequiredView(source, R.id.carConfigMore, "field 'carConfigMore'");
    target.baseConfigRecyclerView = Utils.findRequiredViewAsType(source, R.id.baseConfigRecyclerView, "field 'baseConfigRecyclerView'", RecyclerView.class);
    target.driverConfig_ll = Utils.findRequiredView(source, R.id.driverConfig_ll, "field 'driverConfig_ll'");
    target.driverConfigRecyclerView = Utils.findRequiredViewAsType(source, R.id.driverConfigRecyclerView, "field 'driverConfigRecyclerView'", RecyclerView.class);
    target.advancedConfig_ll = Utils.findRequiredView(source, R.id.advancedConfig_ll, "field 'advancedConfig_ll'");
    target.advancedConfigRecyclerView = Utils.findRequiredViewAsType(source, R.id.advancedConfigRecyclerView, "field 'advancedConfigRecyclerView'", RecyclerView.class);
    target.featuresConfig_ll = Utils.findRequiredView(source, R.id.featuresConfig_ll, "field 'featuresConfig_ll'");
    target.featuresConfigRecyclerView = Utils.findRequiredViewAsType(source, R.id.featuresConfigRecyclerView, "field 'featuresConfigRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarInfo2_configBaseView target = this.target;
    // Target is cleared first, so a second unbind throws. The fields are nulled so the item no
    // longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carConfigMore = null;
    target.baseConfigRecyclerView = null;
    target.driverConfig_ll = null;
    target.driverConfigRecyclerView = null;
    target.advancedConfig_ll = null;
    target.advancedConfigRecyclerView = null;
    target.featuresConfig_ll = null;
    target.featuresConfigRecyclerView = null;
  }
}
