/*
 * Fills the five section fields of RentCarInfoRuleView from its inflated layout, and unbind sets
 * them back to null. Every lookup is required, so the layout must contain each id with a matching
 * view type. Unbind can run only once, because a second call finds target already null and throws.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RentCarInfoRuleView_ViewBinding implements Unbinder {
  private RentCarInfoRuleView target;

  public RentCarInfoRuleView_ViewBinding(RentCarInfoRuleView target, View source) {
    this.target = target;

    // These fields must be set before initView runs, because it uses titleLayout, both remark
    // views, the remark layout and mRuleRecyclerView directly.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.useCarRemark = Utils.findRequiredViewAsType(source, R.id.use_car_remark, "field 'useCarRemark'", TextView.class);
    target.useCarRemarkGone = Utils.findRequiredViewAsType(source, R.id.use_car_remark_gone, "field 'useCarRemarkGone'", TextView.class);
    target.userCarRemarksLayout = Utils.findRequiredViewAsType(source, R.id.user_car_remarks_layout, "field 'userCarRemarksLayout'", RelativeLayout.class);
    target.mRuleRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRuleRecyclerView, "field 'mRuleRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoRuleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After unbind, the view's fields are null, so calling initView or initData on that view would
    // fail.
    this.target = null;

    target.titleLayout = null;
    target.useCarRemark = null;
    target.useCarRemarkGone = null;
    target.userCarRemarksLayout = null;
    target.mRuleRecyclerView = null;
  }
}
