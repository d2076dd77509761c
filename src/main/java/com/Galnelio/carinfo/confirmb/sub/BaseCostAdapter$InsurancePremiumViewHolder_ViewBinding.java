/*
 * Copies the views of one base-cost row into the fields of a
 * BaseCostAdapter.InsurancePremiumViewHolder, and clears those fields again on unbind. The
 * constructor looks up each view in the row by its layout id. If any id is absent from the row, or
 * a view has the wrong type, the lookup fails at construction, so the layout and these ids must
 * change together. unbind() may run only once per binding.
 */
package com.Galnelio.carinfo.confirmb.sub;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

public class BaseCostAdapter$InsurancePremiumViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value marks the binding as already cleared.
   */
  private BaseCostAdapter.InsurancePremiumViewHolder target;

  public BaseCostAdapter$InsurancePremiumViewHolder_ViewBinding(
      BaseCostAdapter.InsurancePremiumViewHolder target, View source) {
    this.target = target;

    target.bsTitle_bkg = Utils.findRequiredViewAsType(source, R.id.bsTitle_bkg, "field 'bsTitle_bkg'", BubbleRelativeLayout.class);
    target.basis_name = Utils.findRequiredViewAsType(source, R.id.basis_name, "field 'basis_name'", TextView.class);
    // basis_icon is only shown, hidden and clicked, so it is looked up as a plain View with no
    // type check.
    target.basis_icon = Utils.findRequiredView(source, R.id.basis_icon, "field 'basis_icon'");
    target.no_switch_layout = Utils.findRequiredView(source, R.id.no_switch_layout, "field 'no_switch_layout'");
    target.basis_formula = Utils.findRequiredViewAsType(source, R.id.basis_formula, "field 'basis_formula'", TextView.class);
    target.basis_ns_amount = Utils.findRequiredViewAsType(source, R.id.basis_ns_amount, "field 'basis_ns_amount'", TextView.class);
    target.switch_layout = Utils.findRequiredView(source, R.id.switch_layout, "field 'switch_layout'");
    target.switch_formula = Utils.findRequiredViewAsType(source, R.id.switch_formula, "field 'switch_formula'", TextView.class);
    target.switch_amount = Utils.findRequiredViewAsType(source, R.id.switch_amount, "field 'switch_amount'", TextView.class);
    target.switchCheckBox = Utils.findRequiredViewAsType(source, R.id.switchCheckBox, "field 'switchCheckBox'", CheckBox.class);
    target.subLayout = Utils.findRequiredViewAsType(source, R.id.subLayout, "field 'subLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseCostAdapter.InsurancePremiumViewHolder target = this.target;
    // A second unbind throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind on this object is
    // refused.
    this.target = null;

    target.bsTitle_bkg = null;
    target.basis_name = null;
    target.basis_icon = null;
    target.no_switch_layout = null;
    target.basis_formula = null;
    target.basis_ns_amount = null;
    target.switch_layout = null;
    target.switch_formula = null;
    target.switch_amount = null;
    target.switchCheckBox = null;
    target.subLayout = null;
  }
}
