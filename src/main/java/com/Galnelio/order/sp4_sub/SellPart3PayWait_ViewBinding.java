/*
 * Fills the nine view fields of SellPart3PayWait from a root view and clears them on unbind. Every
 * lookup happens in the constructor, and a second unbind throws instead of passing.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SellPart3PayWait_ViewBinding implements Unbinder {
  /**
   * The bound object. Unbind sets it to null, and that null is what marks the binding as used up.
   */
  private SellPart3PayWait target;

  public SellPart3PayWait_ViewBinding(SellPart3PayWait target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException if the id is absent from source. The AsType
    // lookups also throw when the view has the wrong class.
    target.pay_layout = Utils.findRequiredView(source, R.id.pay_layout, "field 'pay_layout'");
    target.pay_title = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'pay_title'", TextView.class);
    target.pay_custdown_time = Utils.findRequiredViewAsType(source, R.id.pay_custdown_time, "field 'pay_custdown_time'", TextView.class);
    target.pay_over_time = Utils.findRequiredViewAsType(source, R.id.pay_over_time, "field 'pay_over_time'", TextView.class);
    target.penalty_rule = Utils.findRequiredViewAsType(source, R.id.penalty_rule, "field 'penalty_rule'", TextView.class);
    target.btnOrder_layout = Utils.findRequiredView(source, R.id.btnOrder_layout, "field 'btnOrder_layout'");
    target.btnOrderRefuse = Utils.findRequiredView(source, R.id.btnOrderRefuse, "field 'btnOrderRefuse'");
    target.btnOrderAgree = Utils.findRequiredView(source, R.id.btnOrderAgree, "field 'btnOrderAgree'");
    target.plan_abc_remind = Utils.findRequiredViewAsType(source, R.id.plan_abc_remind, "field 'plan_abc_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    SellPart3PayWait target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The member is cleared first so that any later unbind fails at the check above.
    this.target = null;

    target.pay_layout = null;
    target.pay_title = null;
    target.pay_custdown_time = null;
    target.pay_over_time = null;
    target.penalty_rule = null;
    target.btnOrder_layout = null;
    target.btnOrderRefuse = null;
    target.btnOrderAgree = null;
    target.plan_abc_remind = null;
  }
}
