/*
 * Connects the fragment's @BindView fields to views in its inflated layout and releases them
 * later. The constructor looks up each of the twelve ids in source and assigns the view to the
 * matching field of target. Utils.findRequiredView and findRequiredViewAsType throw, naming the
 * field, when a view is missing or has the wrong type. unbind may run only once: it clears its own
 * target reference first and then nulls every bound field.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PublishCar3_BaoXianFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the marker that the bindings have already been cleared.
   */
  private PublishCar3_BaoXianFragment target;

  public PublishCar3_BaoXianFragment_ViewBinding(PublishCar3_BaoXianFragment target, View source) {
    this.target = target;

    target.remindTips = Utils.findRequiredViewAsType(source, R.id.remindTips, "field 'remindTips'", TextView.class);
    target.bxPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.bxPicRecyclerView, "field 'bxPicRecyclerView'", RecyclerView.class);
    // The three clickable rows and the two detail rows are bound as plain View, with no type
    // check.
    target.nianJianYMD_ll = Utils.findRequiredView(source, R.id.nianJianYMD_ll, "field 'nianJianYMD_ll'");
    target.nianJianYMDTv = Utils.findRequiredViewAsType(source, R.id.nianJianYMDTv, "field 'nianJianYMDTv'", TextView.class);
    target.nianJianYMDErrorTv = Utils.findRequiredViewAsType(source, R.id.nianJianYMDErrorTv, "field 'nianJianYMDErrorTv'", TextView.class);
    target.jiaoQiangXianYMD_ll = Utils.findRequiredView(source, R.id.jiaoQiangXianYMD_ll, "field 'jiaoQiangXianYMD_ll'");
    target.jiaoQiangXianYMDTv = Utils.findRequiredViewAsType(source, R.id.jiaoQiangXianYMDTv, "field 'jiaoQiangXianYMDTv'", TextView.class);
    target.jiaoQiangXianYMDErrorTv = Utils.findRequiredViewAsType(source, R.id.jiaoQiangXianYMDErrorTv, "field 'jiaoQiangXianYMDErrorTv'", TextView.class);
    target.ownerDutyDetail_ll = Utils.findRequiredView(source, R.id.ownerDutyDetail_ll, "field 'ownerDutyDetail_ll'");
    target.ownerGuaranteeDetail_ll = Utils.findRequiredView(source, R.id.ownerGuaranteeDetail_ll, "field 'ownerGuaranteeDetail_ll'");
    target.preBtn = Utils.findRequiredViewAsType(source, R.id.preBtn, "field 'preBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishCar3_BaoXianFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remindTips = null;
    target.bxPicRecyclerView = null;
    target.nianJianYMD_ll = null;
    target.nianJianYMDTv = null;
    target.nianJianYMDErrorTv = null;
    target.jiaoQiangXianYMD_ll = null;
    target.jiaoQiangXianYMDTv = null;
    target.jiaoQiangXianYMDErrorTv = null;
    target.ownerDutyDetail_ll = null;
    target.ownerGuaranteeDetail_ll = null;
    target.preBtn = null;
    target.nextBtn = null;
  }
}
