/*
 * Wires the configuration list's normal row holder to four views found by id in the inflated row:
 * the value and name texts, the image, and the value layout whose margin the adapter changes.
 * unbind drops all four references and may run only once.
 */
package com.Galnelio.carinfo.sub_car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoConfigurationAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private CarInfoConfigurationAdapter.NormalViewHolder target;

  public CarInfoConfigurationAdapter$NormalViewHolder_ViewBinding(
      CarInfoConfigurationAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.restrictValue = Utils.findRequiredViewAsType(source, R.id.restrict_value, "field 'restrictValue'", TextView.class);
    target.restrictName = Utils.findRequiredViewAsType(source, R.id.restrict_name, "field 'restrictName'", TextView.class);
    target.configImage = Utils.findRequiredViewAsType(source, R.id.config_image, "field 'configImage'", ImageView.class);
    // Only this view's layout params are used, so it is fetched as a plain View with no type
    // check.
    target.restrictValueLayout = Utils.findRequiredView(source, R.id.restrict_value_layout, "field 'restrictValueLayout'");
  }

  @Override
  public void unbind() {
    CarInfoConfigurationAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restrictValue = null;
    target.restrictName = null;
    target.configImage = null;
    target.restrictValueLayout = null;
  }
}
