/*
 * Binds rcCardAuthCode on a PayAuthCodePayActivity by looking it up in the activity's decor view
 * or a given root view, and clears it in unbind.
 */
package com.Galnelio.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCRelativeLayout;

public class PayAuthCodePayActivity_ViewBinding implements Unbinder {
  private PayAuthCodePayActivity target;

  public PayAuthCodePayActivity_ViewBinding(PayAuthCodePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayAuthCodePayActivity_ViewBinding(PayAuthCodePayActivity target, View source) {
    this.target = target;

    target.rcCardAuthCode = Utils.findRequiredViewAsType(source, R.id.rcCardAuthCode, "field 'rcCardAuthCode'", RCRelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayAuthCodePayActivity target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCardAuthCode = null;
  }
}
