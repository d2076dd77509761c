/*
 * Looks up the five section views of the configuration view by id in the source view: the title,
 * the header row, the base-property grid, the extra-property strip and the section container. It
 * assigns them to the target and clears them again on unbind. Each lookup requires the id to be
 * present with the declared type.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;

public class RentCarInfoVehicleConfigView_ViewBinding implements Unbinder {
  private RentCarInfoVehicleConfigView target;

  /**
   * The target's fields must be assigned here before initData runs, because initData and initView
   * use them without null checks.
   */
  public RentCarInfoVehicleConfigView_ViewBinding(RentCarInfoVehicleConfigView target,
      View source) {
    this.target = target;

    target.modelTitle = Utils.findRequiredViewAsType(source, R.id.modelTitle, "field 'modelTitle'", TextView.class);
    target.tygxcLayout = Utils.findRequiredViewAsType(source, R.id.tygxc_layout, "field 'tygxcLayout'", LinearLayout.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.mGridview, "field 'mGridview'", FillHeight_Gridview.class);
    target.mConfigRecyclerView = Utils.findRequiredViewAsType(source, R.id.mConfigRecyclerView, "field 'mConfigRecyclerView'", RecyclerView.class);
    target.configItemView = Utils.findRequiredViewAsType(source, R.id.config_item_view, "field 'configItemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RentCarInfoVehicleConfigView target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modelTitle = null;
    target.tygxcLayout = null;
    target.mGridview = null;
    target.mConfigRecyclerView = null;
    target.configItemView = null;
  }
}
