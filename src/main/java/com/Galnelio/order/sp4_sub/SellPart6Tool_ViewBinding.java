/*
 * Connects SellPart6Tool's view fields to a layout. The constructor looks up each id under the
 * source view and stores the view in the matching field, and unbind later sets every field back to
 * null. ButterKnife.bind(target, view) finds this class from the target's class name and calls the
 * constructor. The lookup helpers throw when an id is missing and name the field in the message,
 * so a layout that lacks any of these views fails at bind time rather than on first use.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Holds the target only until unbind, which uses null to detect a second call.
 */
public class SellPart6Tool_ViewBinding implements Unbinder {
  private SellPart6Tool target;

  public SellPart6Tool_ViewBinding(SellPart6Tool target, View source) {
    this.target = target;

    // findRequiredView returns a plain View; findRequiredViewAsType, used for the TextView fields,
    // also casts and fails when the found view has another type.
    target.bp_mode_a = Utils.findRequiredView(source, R.id.bp_mode_a, "field 'bp_mode_a'");
    target.bp_LRYFLC = Utils.findRequiredView(source, R.id.bp_LRYFLC, "field 'bp_LRYFLC'");
    target.bp_LRYFLC_title = Utils.findRequiredViewAsType(source, R.id.bp_LRYFLC_title, "field 'bp_LRYFLC_title'", TextView.class);
    target.bp_LRYFLC_sub_title = Utils.findRequiredViewAsType(source, R.id.bp_LRYFLC_sub_title, "field 'bp_LRYFLC_sub_title'", TextView.class);
    target.bp_SCJJCZP = Utils.findRequiredView(source, R.id.bp_SCJJCZP, "field 'bp_SCJJCZP'");
    target.bp_JJCZN = Utils.findRequiredView(source, R.id.bp_JJCZN, "field 'bp_JJCZN'");
    target.bp_SCJJCZP_sub_title = Utils.findRequiredViewAsType(source, R.id.bp_SCJJCZP_sub_title, "field 'bp_SCJJCZP_sub_title'", TextView.class);
    target.bp_GZKBQ = Utils.findRequiredView(source, R.id.bp_GZKBQ, "field 'bp_GZKBQ'");
    target.bp_mode_b = Utils.findRequiredView(source, R.id.bp_mode_b, "field 'bp_mode_b'");
    target.bp_CXLP = Utils.findRequiredView(source, R.id.bp_CXLP, "field 'bp_CXLP'");
    target.bp_CXLP_sub_title = Utils.findRequiredViewAsType(source, R.id.bp_CXLP_sub_title, "field 'bp_CXLP_sub_title'", TextView.class);
    target.bp_WZCX = Utils.findRequiredView(source, R.id.bp_WZCX, "field 'bp_WZCX'");
    target.bp_WZCX_icon = Utils.findRequiredView(source, R.id.bp_WZCX_icon, "field 'bp_WZCX_icon'");
    target.bp_other_FF = Utils.findRequiredView(source, R.id.bp_other_FF, "field 'bp_other_FF'");
    target.bp_YF_DF = Utils.findRequiredView(source, R.id.bp_YF_DF, "field 'bp_YF_DF'");
    target.bp_YF_DF_val = Utils.findRequiredView(source, R.id.bp_YF_DF_val, "field 'bp_YF_DF_val'");
    target.bp_CLC_F = Utils.findRequiredView(source, R.id.bp_CLC_F, "field 'bp_CLC_F'");
    target.bp_CLC_F_val = Utils.findRequiredView(source, R.id.bp_CLC_F_val, "field 'bp_CLC_F_val'");
    target.bp_mode_c = Utils.findRequiredView(source, R.id.bp_mode_c, "field 'bp_mode_c'");
    target.bp_XZ_YCHC = Utils.findRequiredView(source, R.id.bp_XZ_YCHC, "field 'bp_XZ_YCHC'");
    target.bp_TQHC = Utils.findRequiredView(source, R.id.bp_TQHC, "field 'bp_TQHC'");
    target.bp_LXKF = Utils.findRequiredView(source, R.id.bp_LXKF, "field 'bp_LXKF'");
    target.order_number_val = Utils.findRequiredViewAsType(source, R.id.order_number_val, "field 'order_number_val'", TextView.class);
    target.copy_order_number_val = Utils.findRequiredView(source, R.id.copy_order_number_val, "field 'copy_order_number_val'");
    target.order_time_val = Utils.findRequiredViewAsType(source, R.id.order_time_val, "field 'order_time_val'", TextView.class);
  }

  @Override
  public void unbind() {
    SellPart6Tool target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even while the SellPart6Tool
    // object lives on; after this, any of its methods that touches these fields meets null.
    target.bp_mode_a = null;
    target.bp_LRYFLC = null;
    target.bp_LRYFLC_title = null;
    target.bp_LRYFLC_sub_title = null;
    target.bp_SCJJCZP = null;
    target.bp_JJCZN = null;
    target.bp_SCJJCZP_sub_title = null;
    target.bp_GZKBQ = null;
    target.bp_mode_b = null;
    target.bp_CXLP = null;
    target.bp_CXLP_sub_title = null;
    target.bp_WZCX = null;
    target.bp_WZCX_icon = null;
    target.bp_other_FF = null;
    target.bp_YF_DF = null;
    target.bp_YF_DF_val = null;
    target.bp_CLC_F = null;
    target.bp_CLC_F_val = null;
    target.bp_mode_c = null;
    target.bp_XZ_YCHC = null;
    target.bp_TQHC = null;
    target.bp_LXKF = null;
    target.order_number_val = null;
    target.copy_order_number_val = null;
    target.order_time_val = null;
  }
}
