/*
 * ButterKnife binding that fills MyViewHolder.textTv from the item view on construction and clears
 * it in unbind, which may run only once.
 */
package com.Galnelio.news.bp4_sub.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class XiaoTieShiDialog$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private XiaoTieShiDialog.MyAdapter.MyViewHolder target;

  public XiaoTieShiDialog$MyAdapter$MyViewHolder_ViewBinding(
      XiaoTieShiDialog.MyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no textTv view or that view is not a TextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.textTv, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    XiaoTieShiDialog.MyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
