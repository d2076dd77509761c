/*
 * Fills the four view fields of GetCouponOfCarsActivity from a view tree, then clears them again
 * on unbind.
 */
package com.Galnelio.wallet.rc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class GetCouponOfCarsActivity_ViewBinding implements Unbinder {
  private GetCouponOfCarsActivity target;

  public GetCouponOfCarsActivity_ViewBinding(GetCouponOfCarsActivity target) {
    // This form looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GetCouponOfCarsActivity_ViewBinding(GetCouponOfCarsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or has the wrong type.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.couponOfCarsList = Utils.findRequiredViewAsType(source, R.id.couponOfCarsList, "field 'couponOfCarsList'", XListView.class);
  }

  @Override
  public void unbind() {
    GetCouponOfCarsActivity target = this.target;
    // Unbind can run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.righttext = null;
    target.couponOfCarsList = null;
  }
}
