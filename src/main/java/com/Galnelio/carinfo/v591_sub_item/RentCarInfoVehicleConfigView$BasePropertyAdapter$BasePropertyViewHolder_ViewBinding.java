/*
 * Looks up the name and value text views of one base-property grid cell by id in the source view
 * and assigns them to the holder passed in. unbind releases them. Each lookup uses
 * Utils.findRequiredViewAsType, so the cell layout must contain both ids with TextView types.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RentCarInfoVehicleConfigView$BasePropertyAdapter$BasePropertyViewHolder_ViewBinding implements Unbinder {
  private RentCarInfoVehicleConfigView.BasePropertyAdapter.BasePropertyViewHolder target;

  public RentCarInfoVehicleConfigView$BasePropertyAdapter$BasePropertyViewHolder_ViewBinding(
      RentCarInfoVehicleConfigView.BasePropertyAdapter.BasePropertyViewHolder target, View source) {
    this.target = target;

    target.tvConfigName = Utils.findRequiredViewAsType(source, R.id.tv_config_name, "field 'tvConfigName'", TextView.class);
    target.tvConfigValue = Utils.findRequiredViewAsType(source, R.id.tv_config_value, "field 'tvConfigValue'", TextView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoVehicleConfigView.BasePropertyAdapter.BasePropertyViewHolder target = this.target;
    // The first unbind call clears the target reference, so a second call throws instead of
    // silently doing nothing. Nulling the holder's fields drops its links to the cell views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfigName = null;
    target.tvConfigValue = null;
  }
}
