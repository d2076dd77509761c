/*
 * Connects the row holder's three view fields to views looked up by id in the inflated address
 * row, and clears them again on unbind. Utils.findRequiredView throws if an id is absent, so the
 * row layout must contain all three ids. The unbind method takes the holder out of the binding
 * before it nulls the fields, so a second unbind throws instead of running twice.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BianjieAddrChooseDialog$BianJieAddrAdapter$BjViewHolder_ViewBinding implements Unbinder {
  private BianjieAddrChooseDialog.BianJieAddrAdapter.BjViewHolder target;

  @UiThread
  public BianjieAddrChooseDialog$BianJieAddrAdapter$BjViewHolder_ViewBinding(BianjieAddrChooseDialog.BianJieAddrAdapter.BjViewHolder target,
      View source) {
    this.target = target;

    // item_ll is kept as a plain View because the adapter only sets its background and click
    // listener.
    target.item_ll = Utils.findRequiredView(source, R.id.item_ll, "field 'item_ll'");
    target.choosed_icon = Utils.findRequiredViewAsType(source, R.id.choosed_icon, "field 'choosed_icon'", ImageView.class);
    target.addr_txt = Utils.findRequiredViewAsType(source, R.id.addr_txt, "field 'addr_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BianjieAddrChooseDialog.BianJieAddrAdapter.BjViewHolder target = this.target;
    // A cleared target marks the binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_ll = null;
    target.choosed_icon = null;
    target.addr_txt = null;
  }
}
