/*
 * Fills the four view fields of a restriction row holder from its inflated layout, and unbind sets
 * them back to null so the holder no longer points at those views. Every lookup is required, so
 * the layout must contain all four ids.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RentCarInfoRuleView$CarRuleItemAdapter$RuleItemViewHolder_ViewBinding implements Unbinder {
  private RentCarInfoRuleView.CarRuleItemAdapter.RuleItemViewHolder target;

  public RentCarInfoRuleView$CarRuleItemAdapter$RuleItemViewHolder_ViewBinding(
      RentCarInfoRuleView.CarRuleItemAdapter.RuleItemViewHolder target, View source) {
    this.target = target;

    // If a row layout lacks one of these ids, or holds a view of a different type, construction
    // fails with the quoted field name.
    target.restrictName = Utils.findRequiredViewAsType(source, R.id.restrict_name, "field 'restrictName'", TextView.class);
    target.ivRestrictNote = Utils.findRequiredViewAsType(source, R.id.iv_restrict_note, "field 'ivRestrictNote'", ImageView.class);
    target.restrictValue = Utils.findRequiredViewAsType(source, R.id.restrict_value, "field 'restrictValue'", TextView.class);
    target.restrict_layout = Utils.findRequiredViewAsType(source, R.id.restrict_layout, "field 'restrict_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RentCarInfoRuleView.CarRuleItemAdapter.RuleItemViewHolder target = this.target;
    // Target is set to null before the fields are cleared, so a repeated unbind call fails this
    // check instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restrictName = null;
    target.ivRestrictNote = null;
    target.restrictValue = null;
    target.restrict_layout = null;
  }
}
