/*
 * Copies the four views from the inflated layout into the fragment's bound fields, and sets them
 * back to null on unbind. The fragment calls unbind from onDestroyView, so after that its view
 * fields are null.
 */
package com.Galnelio.wallet.rc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class RenterHistoryCouponFragment_ViewBinding implements Unbinder {
  private RenterHistoryCouponFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from the layout or has
   * another view type.
   */
  public RenterHistoryCouponFragment_ViewBinding(RenterHistoryCouponFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.notCouponLayout = Utils.findRequiredViewAsType(source, R.id.notCouponLayout, "field 'notCouponLayout'", LinearLayout.class);
    target.historyTv = Utils.findRequiredViewAsType(source, R.id.historyTv, "field 'historyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RenterHistoryCouponFragment target = this.target;
    // A second unbind throws. The fragment avoids this by nulling its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tipsTv = null;
    target.notCouponLayout = null;
    target.historyTv = null;
  }
}
