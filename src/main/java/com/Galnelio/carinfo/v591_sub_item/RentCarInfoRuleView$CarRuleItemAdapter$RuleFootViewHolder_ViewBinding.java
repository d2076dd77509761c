/*
 * Connects the footer holder's carinfoMore field to the TextView in its inflated row, and lets
 * that link be cleared through unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RentCarInfoRuleView$CarRuleItemAdapter$RuleFootViewHolder_ViewBinding implements Unbinder {
  private RentCarInfoRuleView.CarRuleItemAdapter.RuleFootViewHolder target;

  public RentCarInfoRuleView$CarRuleItemAdapter$RuleFootViewHolder_ViewBinding(
      RentCarInfoRuleView.CarRuleItemAdapter.RuleFootViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming carinfoMore in the message, if the row has no
    // carinfo_more view or that view is not a TextView.
    target.carinfoMore = Utils.findRequiredViewAsType(source, R.id.carinfo_more, "field 'carinfoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoRuleView.CarRuleItemAdapter.RuleFootViewHolder target = this.target;
    // Unbinding works only once, because the first call sets target to null and a second call then
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carinfoMore = null;
  }
}
