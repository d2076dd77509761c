/*
 * Finds the restrict footer holder's carinfoMore view in the footer row, throwing if the id is
 * missing or is not a TextView, and clears the field on unbind.
 */
package com.Galnelio.carinfo.sub_car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoRestrictAdapter$RestrictFootViewHolder_ViewBinding implements Unbinder {
  private CarInfoRestrictAdapter.RestrictFootViewHolder target;

  public CarInfoRestrictAdapter$RestrictFootViewHolder_ViewBinding(
      CarInfoRestrictAdapter.RestrictFootViewHolder target, View source) {
    this.target = target;

    target.carinfoMore = Utils.findRequiredViewAsType(source, R.id.carinfo_more, "field 'carinfoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfoRestrictAdapter.RestrictFootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any repeated unbind fail at once.
    this.target = null;

    target.carinfoMore = null;
  }
}
