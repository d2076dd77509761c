/*
 * Binds the activity's mContent RelativeLayout into mContentViewLayout, searching from the
 * window's decor view by default, and nulls that field on unbind.
 */
package com.Galnelio.pay;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PayListActivity_ViewBinding implements Unbinder {
  private PayListActivity target;

  public PayListActivity_ViewBinding(PayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayListActivity_ViewBinding(PayListActivity target, View source) {
    this.target = target;

    target.mContentViewLayout = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContentViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayListActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentViewLayout = null;
  }
}
