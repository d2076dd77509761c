/*
 * Connects BalanceResultActivity's ten @BindView fields to views by id, and releases them. The
 * one-argument constructor searches the activity window's decor view. It therefore finds the
 * content only after setContentView, which is why onCreate binds after setting the layout. Each
 * lookup throws when the id is missing or the view is not the field's declared type. unbind nulls
 * the stored target before clearing the fields, so it runs once and a second call throws
 * IllegalStateException.
 */
package com.Galnelio.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BalanceResultActivity_ViewBinding implements Unbinder {
  private BalanceResultActivity target;

  public BalanceResultActivity_ViewBinding(BalanceResultActivity target) {
    // The decor view holds the whole window hierarchy, so any id in the inflated layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceResultActivity_ViewBinding(BalanceResultActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textSuccess = Utils.findRequiredViewAsType(source, R.id.textSuccess, "field 'textSuccess'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    // The field mTotalAmount maps to id totalAmount. Renaming either the field or the id means
    // changing this line too.
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'mTotalAmount'", TextView.class);
    target.completeTextView = Utils.findRequiredViewAsType(source, R.id.completeTextView, "field 'completeTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.totalAmountLayout = Utils.findRequiredViewAsType(source, R.id.totalAmountLayout, "field 'totalAmountLayout'", LinearLayout.class);
    target.goH5 = Utils.findRequiredViewAsType(source, R.id.goH5, "field 'goH5'", TextView.class);
    target.endText = Utils.findRequiredViewAsType(source, R.id.endText, "field 'endText'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textSuccess = null;
    target.layout1 = null;
    target.layout2 = null;
    target.mTotalAmount = null;
    target.completeTextView = null;
    target.amountTextView = null;
    target.totalAmountLayout = null;
    target.goH5 = null;
    target.endText = null;
  }
}
