/*
 * Connects the four views of a discount list row to its holder. The constructor looks each one up
 * by id in the inflated row and assigns it to the holder's fields, and unbind clears those fields
 * again. A required lookup fails on a missing id rather than leaving a field null.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo4_CostDiscount$DiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo4_CostDiscount.DiscountAdapter.ViewHolder target;

  public CarInfo4_CostDiscount$DiscountAdapter$ViewHolder_ViewBinding(
      CarInfo4_CostDiscount.DiscountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTx = Utils.findRequiredViewAsType(source, R.id.titleTx, "field 'titleTx'", TextView.class);
    target.labelImg = Utils.findRequiredViewAsType(source, R.id.labelImg, "field 'labelImg'", ImageView.class);
    target.contentTx = Utils.findRequiredViewAsType(source, R.id.contentTx, "field 'contentTx'", TextView.class);
    target.dividing = Utils.findRequiredView(source, R.id.dividing, "field 'dividing'");
  }

  @Override
  public void unbind() {
    CarInfo4_CostDiscount.DiscountAdapter.ViewHolder target = this.target;
    // Unbind works only once, because the first call clears target and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTx = null;
    target.labelImg = null;
    target.contentTx = null;
    target.dividing = null;
  }
}
