/*
 * Fills the three icon fields of a V626OwnerPopView from a source view and clears them again in
 * unbind. Each lookup is required and type-checked, so a missing or mistyped view throws during
 * construction.
 */
package com.Galnelio.main_v60.owner.home_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V626OwnerPopView_ViewBinding implements Unbinder {
  private V626OwnerPopView target;

  public V626OwnerPopView_ViewBinding(V626OwnerPopView target, View source) {
    this.target = target;

    target.popIconLayout = Utils.findRequiredViewAsType(source, R.id.popIconLayout, "field 'popIconLayout'", RelativeLayout.class);
    target.popIcon = Utils.findRequiredViewAsType(source, R.id.popIcon, "field 'popIcon'", ImageView.class);
    target.popIconClose = Utils.findRequiredViewAsType(source, R.id.popIconClose, "field 'popIconClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V626OwnerPopView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popIconLayout = null;
    target.popIcon = null;
    target.popIconClose = null;
  }
}
