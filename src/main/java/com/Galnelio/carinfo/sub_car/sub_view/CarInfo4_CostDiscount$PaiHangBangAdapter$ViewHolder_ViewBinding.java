/*
 * Links the left and right cells of a two-column ranking row to its holder by looking both up by
 * id in the row view. Unbind clears them and the stored target, so it may run only once and throws
 * on a second call.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo4_CostDiscount$PaiHangBangAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo4_CostDiscount.PaiHangBangAdapter.ViewHolder target;

  public CarInfo4_CostDiscount$PaiHangBangAdapter$ViewHolder_ViewBinding(
      CarInfo4_CostDiscount.PaiHangBangAdapter.ViewHolder target, View source) {
    this.target = target;

    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
  }

  @Override
  public void unbind() {
    CarInfo4_CostDiscount.PaiHangBangAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.right = null;
  }
}
