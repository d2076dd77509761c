/*
 * Binds the eight views of the cost-detail panel into a Confirm9CostDetailView by id and can
 * release them later. Binding must finish before the panel's constructor touches any of these
 * fields. unbind works only once: it clears its own target reference first, so a repeat call
 * throws IllegalStateException.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class Confirm9CostDetailView_ViewBinding implements Unbinder {
  private Confirm9CostDetailView target;

  public Confirm9CostDetailView_ViewBinding(Confirm9CostDetailView target, View source) {
    this.target = target;

    // v_dimiss, contentView, closeView and costRule are found as plain Views. The other four are
    // also checked against their expected widget type.
    target.v_dimiss = Utils.findRequiredView(source, R.id.v_dimiss, "field 'v_dimiss'");
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.closeView = Utils.findRequiredView(source, R.id.closeView, "field 'closeView'");
    target.costRule = Utils.findRequiredView(source, R.id.costRule, "field 'costRule'");
    target.costListView = Utils.findRequiredViewAsType(source, R.id.costListView, "field 'costListView'", FillHeight_ListView.class);
    target.countAmt = Utils.findRequiredViewAsType(source, R.id.countAmt, "field 'countAmt'", TextView.class);
    target.floorTitleTv = Utils.findRequiredViewAsType(source, R.id.floorTitleTv, "field 'floorTitleTv'", TextView.class);
    target.floorContentTv = Utils.findRequiredViewAsType(source, R.id.floorContentTv, "field 'floorContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    Confirm9CostDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields is what turns a second unbind into an
    // error.
    this.target = null;

    target.v_dimiss = null;
    target.contentView = null;
    target.closeView = null;
    target.costRule = null;
    target.costListView = null;
    target.countAmt = null;
    target.floorTitleTv = null;
    target.floorContentTv = null;
  }
}
