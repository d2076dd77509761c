package com.Galnelio.carinfo_v669.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Binds the rule section's views. The three rule containers are looked up as plain View, and every
 * id must exist or the constructor throws.
 */
public class CarInfo5_ruleBaseView_ViewBinding implements Unbinder {
  private CarInfo5_ruleBaseView target;

  public CarInfo5_ruleBaseView_ViewBinding(CarInfo5_ruleBaseView target, View source) {
    this.target = target;

    target.rule_time = Utils.findRequiredViewAsType(source, R.id.rule_time, "field 'rule_time'", TextView.class);
    target.cancelRuleRecyclerView = Utils.findRequiredViewAsType(source, R.id.cancelRuleRecyclerView, "field 'cancelRuleRecyclerView'", RecyclerView.class);
    target.yajin_ll = Utils.findRequiredView(source, R.id.yajin_ll, "field 'yajin_ll'");
    target.ycgz_ll = Utils.findRequiredView(source, R.id.ycgz_ll, "field 'ycgz_ll'");
    target.other_ll = Utils.findRequiredView(source, R.id.other_ll, "field 'other_ll'");
  }

  @Override
  public void unbind() {
    CarInfo5_ruleBaseView target = this.target;
    // A second unbind throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rule_time = null;
    target.cancelRuleRecyclerView = null;
    target.yajin_ll = null;
    target.ycgz_ll = null;
    target.other_ll = null;
  }
}
