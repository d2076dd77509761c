/*
 * Binds the footer holder's carinfoMore text view from the row view and releases it on unbind, so
 * the adapter's footer row can set its label without looking the view up again.
 */
package com.Galnelio.carinfo.sub_car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoConfigurationAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private CarInfoConfigurationAdapter.FootViewHolder target;

  public CarInfoConfigurationAdapter$FootViewHolder_ViewBinding(
      CarInfoConfigurationAdapter.FootViewHolder target, View source) {
    this.target = target;

    target.carinfoMore = Utils.findRequiredViewAsType(source, R.id.carinfo_more, "field 'carinfoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfoConfigurationAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the guard above and throws.
    this.target = null;

    target.carinfoMore = null;
  }
}
