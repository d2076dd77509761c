/*
 * Fills a HuaBeiAdapter.Holder's view fields from its inflated item layout and later clears them.
 * The constructor looks up five views by id and assigns them to the holder, and fails if any view
 * is missing or has the wrong type. unbind() nulls those same fields and may run only once.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

public class HuaBeiAdapter$Holder_ViewBinding implements Unbinder {
  private HuaBeiAdapter.Holder target;

  public HuaBeiAdapter$Holder_ViewBinding(HuaBeiAdapter.Holder target, View source) {
    this.target = target;

    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", BubbleLinearLayout.class);
    target.qNumberTv = Utils.findRequiredViewAsType(source, R.id.qNumberTv, "field 'qNumberTv'", TextView.class);
    target.handlingFeeTv = Utils.findRequiredViewAsType(source, R.id.handlingFeeTv, "field 'handlingFeeTv'", TextView.class);
    target.mxlableTv = Utils.findRequiredViewAsType(source, R.id.mxlableTv, "field 'mxlableTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HuaBeiAdapter.Holder target = this.target;
    // A second unbind() call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.item_view = null;
    target.qNumberTv = null;
    target.handlingFeeTv = null;
    target.mxlableTv = null;
  }
}
