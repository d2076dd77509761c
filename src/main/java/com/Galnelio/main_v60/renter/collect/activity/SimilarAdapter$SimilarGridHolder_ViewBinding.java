/*
 * Looks up each of the twelve views of a grid car card by id and stores it in the matching
 * SimilarGridHolder field, and unbind later nulls every one of those fields.
 * findRequiredViewAsType throws at bind time if an id is missing from the item layout or names a
 * view of another class, so the item_collected_grid layout and these ids must stay in step.
 */
package com.Galnelio.main_v60.renter.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SimilarAdapter$SimilarGridHolder_ViewBinding implements Unbinder {
  private SimilarAdapter.SimilarGridHolder target;

  public SimilarAdapter$SimilarGridHolder_ViewBinding(SimilarAdapter.SimilarGridHolder target,
      View source) {
    this.target = target;

    target.carIconImg = Utils.findRequiredViewAsType(source, R.id.img_collect_img, "field 'carIconImg'", ImageView.class);
    target.collectedFlagImg = Utils.findRequiredViewAsType(source, R.id.img_collect_flag, "field 'collectedFlagImg'", ImageView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'typeImg'", ImageView.class);
    target.similarFlagTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_similar, "field 'similarFlagTxt'", TextView.class);
    target.carNameTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_name, "field 'carNameTxt'", TextView.class);
    target.outputTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_output, "field 'outputTxt'", TextView.class);
    target.rateTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_rate, "field 'rateTxt'", TextView.class);
    target.licenseTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_license, "field 'licenseTxt'", TextView.class);
    target.dayPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_price, "field 'dayPriceTxt'", TextView.class);
    target.cutPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_cut_price, "field 'cutPriceTxt'", TextView.class);
    target.couponPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_coupon_price, "field 'couponPriceTxt'", TextView.class);
    target.brandTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_brand, "field 'brandTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarAdapter.SimilarGridHolder target = this.target;
    // Clearing target before the fields makes any second unbind throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps the card's views reachable.
    target.carIconImg = null;
    target.collectedFlagImg = null;
    target.typeImg = null;
    target.similarFlagTxt = null;
    target.carNameTxt = null;
    target.outputTxt = null;
    target.rateTxt = null;
    target.licenseTxt = null;
    target.dayPriceTxt = null;
    target.cutPriceTxt = null;
    target.couponPriceTxt = null;
    target.brandTxt = null;
  }
}
