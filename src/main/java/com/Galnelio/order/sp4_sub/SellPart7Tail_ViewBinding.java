/*
 * Assigns SellPart7Tail's five bound view fields by looking up ids in the source view, and nulls
 * them on unbind. Each lookup throws if the id is absent, or if the view is not a TextView for the
 * three TextView fields. unbind clears target first, so it works once and a second call throws
 * IllegalStateException.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SellPart7Tail_ViewBinding implements Unbinder {
  private SellPart7Tail target;

  public SellPart7Tail_ViewBinding(SellPart7Tail target, View source) {
    this.target = target;

    target.blueBtn = Utils.findRequiredViewAsType(source, R.id.blueBtn, "field 'blueBtn'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
    target.middleLine = Utils.findRequiredView(source, R.id.middleLine, "field 'middleLine'");
    target.handleButtonLayout = Utils.findRequiredView(source, R.id.handle_button_layout, "field 'handleButtonLayout'");
  }

  @Override
  public void unbind() {
    SellPart7Tail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blueBtn = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.middleLine = null;
    target.handleButtonLayout = null;
  }
}
