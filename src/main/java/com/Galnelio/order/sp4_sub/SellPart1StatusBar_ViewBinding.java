/*
 * Connects the four view fields of SellPart1StatusBar to views found by id in the source view, and
 * nulls them again on unbind. Utils.findRequiredView fails when an id is missing and names the
 * field in its message.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SellPart1StatusBar_ViewBinding implements Unbinder {
  private SellPart1StatusBar target;

  public SellPart1StatusBar_ViewBinding(SellPart1StatusBar target, View source) {
    this.target = target;

    target.orderStatusBarLayout = Utils.findRequiredView(source, R.id.orderStatusBarLayout, "field 'orderStatusBarLayout'");
    target.orderStatusShow = Utils.findRequiredViewAsType(source, R.id.orderStatusShow, "field 'orderStatusShow'", RecyclerView.class);
    target.orderCancelLayout = Utils.findRequiredView(source, R.id.orderCancelLayout, "field 'orderCancelLayout'");
    target.cancel_remind_txt = Utils.findRequiredViewAsType(source, R.id.cancel_remind_txt, "field 'cancel_remind_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    SellPart1StatusBar target = this.target;
    // Only the first unbind call works, because target is cleared then; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusBarLayout = null;
    target.orderStatusShow = null;
    target.orderCancelLayout = null;
    target.cancel_remind_txt = null;
  }
}
