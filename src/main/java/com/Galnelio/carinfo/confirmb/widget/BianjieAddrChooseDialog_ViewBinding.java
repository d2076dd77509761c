/*
 * Fills the dialog's subTitle, contentLayout and confirm fields from the inflated dialog layout,
 * throwing if an id is missing. The unbind method nulls them and throws on a second call, because
 * it clears the target reference first.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BianjieAddrChooseDialog_ViewBinding implements Unbinder {
  private BianjieAddrChooseDialog target;

  @UiThread
  public BianjieAddrChooseDialog_ViewBinding(BianjieAddrChooseDialog target, View source) {
    this.target = target;

    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RecyclerView.class);
    // confirm is kept as a plain View because only its click listener is used.
    target.confirm = Utils.findRequiredView(source, R.id.confirm, "field 'confirm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BianjieAddrChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.contentLayout = null;
    target.confirm = null;
  }
}
