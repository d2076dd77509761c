/*
 * Connects GetCouponActivity's view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the activity's decor view, so it works only after
 * setContentView. Each lookup throws if a view is missing or has the wrong type.
 */
package com.Galnelio.wallet.rc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class GetCouponActivity_ViewBinding implements Unbinder {
  private GetCouponActivity target;

  public GetCouponActivity_ViewBinding(GetCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetCouponActivity_ViewBinding(GetCouponActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.getCouponList = Utils.findRequiredViewAsType(source, R.id.getCouponList, "field 'getCouponList'", XListView.class);
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
  }

  @Override
  public void unbind() {
    GetCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // nulling fields twice.
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.righttext = null;
    target.getCouponList = null;
    target.topVerticalLine = null;
  }
}
