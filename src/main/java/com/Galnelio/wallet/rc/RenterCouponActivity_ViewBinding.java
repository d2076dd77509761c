/*
 * Fills the four view fields of RenterCouponActivity from a view tree, then clears them again on
 * unbind.
 */
package com.Galnelio.wallet.rc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RenterCouponActivity_ViewBinding implements Unbinder {
  private RenterCouponActivity target;

  public RenterCouponActivity_ViewBinding(RenterCouponActivity target) {
    // This form looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RenterCouponActivity_ViewBinding(RenterCouponActivity target, View source) {
    this.target = target;

    // The three plain View fields use untyped lookups, and only mFramelayout is checked to be a
    // FrameLayout.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.bugRecordBtn = Utils.findRequiredView(source, R.id.bugRecordBtn, "field 'bugRecordBtn'");
    target.moreBtn = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.mFramelayout, "field 'mFramelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RenterCouponActivity target = this.target;
    // Unbind can run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.bugRecordBtn = null;
    target.moreBtn = null;
    target.mFramelayout = null;
  }
}
