/*
 * Looks up the brand and rental-count text views by id, assigns them to the target, and clears
 * both on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V512CarInfoBrandTypeView_ViewBinding implements Unbinder {
  private V512CarInfoBrandTypeView target;

  public V512CarInfoBrandTypeView_ViewBinding(V512CarInfoBrandTypeView target, View source) {
    this.target = target;

    target.carBrand = Utils.findRequiredViewAsType(source, R.id.carBrand, "field 'carBrand'", TextView.class);
    target.rentoutCount = Utils.findRequiredViewAsType(source, R.id.rentoutCount, "field 'rentoutCount'", TextView.class);
  }

  @Override
  public void unbind() {
    V512CarInfoBrandTypeView target = this.target;
    // Because the target is cleared first, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carBrand = null;
    target.rentoutCount = null;
  }
}
