/*
 * Looks up the image and name views of one extra-property list item by id and assigns them to the
 * holder passed in. unbind releases them. Both ids must exist in the item layout with the declared
 * types, because findRequiredViewAsType is used for each lookup.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RentCarInfoVehicleConfigView$ExtendPropertyAdapter$ExtendPropertyViewHolder_ViewBinding implements Unbinder {
  private RentCarInfoVehicleConfigView.ExtendPropertyAdapter.ExtendPropertyViewHolder target;

  public RentCarInfoVehicleConfigView$ExtendPropertyAdapter$ExtendPropertyViewHolder_ViewBinding(
      RentCarInfoVehicleConfigView.ExtendPropertyAdapter.ExtendPropertyViewHolder target, View source) {
    this.target = target;

    target.ivConfigImg = Utils.findRequiredViewAsType(source, R.id.iv_config_img, "field 'ivConfigImg'", ImageView.class);
    target.tvConfigName = Utils.findRequiredViewAsType(source, R.id.tv_config_name, "field 'tvConfigName'", TextView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoVehicleConfigView.ExtendPropertyAdapter.ExtendPropertyViewHolder target = this.target;
    // The target is cleared before the fields, so any later unbind call fails here. Each holder
    // field is then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConfigImg = null;
    target.tvConfigName = null;
  }
}
