/*
 * Binds the wallet screen's views to fields of MyWallet and releases them again. The constructor
 * looks up each id under a source view and assigns the result straight to the matching field, and
 * unbind clears the same fields; unbind can run only once per binding.
 */
package com.Galnelio.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class MyWallet_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it serves as the once-only marker: null here means the bindings were
   * already cleared.
   */
  private MyWallet target;

  /**
   * Uses the activity window's decor view as the source, so every id is searched across the whole
   * window, and the layout must already be set or the required lookups fail.
   */
  public MyWallet_ViewBinding(MyWallet target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWallet_ViewBinding(MyWallet target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws an IllegalStateException naming the quoted field
    // when the id is absent, and the AsType form also fails when the view is not of the given
    // class.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.couponRedImg = Utils.findRequiredViewAsType(source, R.id.couponRedImg, "field 'couponRedImg'", ImageView.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.couponCount, "field 'couponCount'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", RelativeLayout.class);
    target.atbCount = Utils.findRequiredViewAsType(source, R.id.atbCount, "field 'atbCount'", TextView.class);
    target.atbLayout = Utils.findRequiredViewAsType(source, R.id.atbLayout, "field 'atbLayout'", RelativeLayout.class);
    target.prepaidbalanceRedImg = Utils.findRequiredViewAsType(source, R.id.prepaidbalanceRedImg, "field 'prepaidbalanceRedImg'", ImageView.class);
    target.rechargeDiscountImg = Utils.findRequiredViewAsType(source, R.id.rechargeDiscountImg, "field 'rechargeDiscountImg'", ImageView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.prepaidbalanceLayout = Utils.findRequiredViewAsType(source, R.id.prepaidbalanceLayout, "field 'prepaidbalanceLayout'", RelativeLayout.class);
    target.profit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profit'", TextView.class);
    target.profitLayout = Utils.findRequiredViewAsType(source, R.id.profitLayout, "field 'profitLayout'", RelativeLayout.class);
    target.atbImg = Utils.findRequiredViewAsType(source, R.id.atbImg, "field 'atbImg'", ImageView.class);
    target.syImg = Utils.findRequiredViewAsType(source, R.id.syImg, "field 'syImg'", ImageView.class);
    // Plain findRequiredView with no class check, since this field takes any View.
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoiceLayout, "field 'invoiceLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyWallet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check above rather than
    // touching the activity again.
    this.target = null;

    // Dropping each reference lets the views be collected even while the activity object is still
    // reachable.
    target.leftButton = null;
    target.titleBackG = null;
    target.couponRedImg = null;
    target.couponCount = null;
    target.couponLayout = null;
    target.atbCount = null;
    target.atbLayout = null;
    target.prepaidbalanceRedImg = null;
    target.rechargeDiscountImg = null;
    target.balance = null;
    target.prepaidbalanceLayout = null;
    target.profit = null;
    target.profitLayout = null;
    target.atbImg = null;
    target.syImg = null;
    target.topVerticalLine = null;
    target.invoiceLayout = null;
  }
}
