/*
 * Fills the restrict row holder's name text, value text and value layout from the inflated row by
 * id; unbind clears those three fields so the holder no longer points into the row.
 */
package com.Galnelio.carinfo.sub_car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoRestrictAdapter$RestrictNormalViewHolder_ViewBinding implements Unbinder {
  private CarInfoRestrictAdapter.RestrictNormalViewHolder target;

  public CarInfoRestrictAdapter$RestrictNormalViewHolder_ViewBinding(
      CarInfoRestrictAdapter.RestrictNormalViewHolder target, View source) {
    this.target = target;

    target.restrictName = Utils.findRequiredViewAsType(source, R.id.restrict_name, "field 'restrictName'", TextView.class);
    target.restrictValue = Utils.findRequiredViewAsType(source, R.id.restrict_value, "field 'restrictValue'", TextView.class);
    // Only this view's layout params are read, so it is taken as a plain View.
    target.restrictValueLayout = Utils.findRequiredView(source, R.id.restrict_value_layout, "field 'restrictValueLayout'");
  }

  @Override
  public void unbind() {
    CarInfoRestrictAdapter.RestrictNormalViewHolder target = this.target;
    // A null target means unbind has already run; calling it again throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restrictName = null;
    target.restrictValue = null;
    target.restrictValueLayout = null;
  }
}
