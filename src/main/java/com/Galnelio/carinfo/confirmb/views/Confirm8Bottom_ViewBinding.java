/*
 * Connects Confirm8Bottom's annotated fields to the views inside source and routes taps to its
 * onClick. Each required lookup checks that the id exists and, for typed fields, casts to the
 * declared class, failing with an exception that names the field otherwise. useCouPon, detailTv
 * and countPrice_ll get DebouncingOnClickListener instances that forward the tapped view to
 * target.onClick, and those three views are kept here so unbind can detach them. unbind may run
 * once: it nulls every bound field and listener reference, and a second call throws.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleTextView;

public class Confirm8Bottom_ViewBinding implements Unbinder {
  private Confirm8Bottom target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View useCouPonView;
  private View detailTvView;
  private View countPriceLlView;

  public Confirm8Bottom_ViewBinding(final Confirm8Bottom target, View source) {
    this.target = target;

    View view;
    target.haiChaTv = Utils.findRequiredViewAsType(source, R.id.haiChaTv, "field 'haiChaTv'", TextView.class);
    target.difference_amount = Utils.findRequiredViewAsType(source, R.id.difference_amount, "field 'difference_amount'", TextView.class);
    target.promptCouponLayout = Utils.findRequiredViewAsType(source, R.id.promptCouponLayout, "field 'promptCouponLayout'", RelativeLayout.class);
    target.progressImg = Utils.findRequiredViewAsType(source, R.id.progressImg, "field 'progressImg'", ImageView.class);
    target.ladderCouponTv = Utils.findRequiredViewAsType(source, R.id.ladderCouponTv, "field 'ladderCouponTv'", TextView.class);
    // Fetched as a plain View first because the same lookup serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.useCouPon, "field 'useCouPon' and method 'onClick'");
    target.useCouPon = Utils.castView(view, R.id.useCouPon, "field 'useCouPon'", TextView.class);
    useCouPonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
    target.rentLayout = Utils.findRequiredViewAsType(source, R.id.rentLayout, "field 'rentLayout'", LinearLayout.class);
    target.countPrice = Utils.findRequiredViewAsType(source, R.id.countPrice, "field 'countPrice'", TextView.class);
    target.rent_discount = Utils.findRequiredViewAsType(source, R.id.rent_discount, "field 'rent_discount'", BubbleTextView.class);
    view = Utils.findRequiredView(source, R.id.detailTv, "field 'detailTv' and method 'onClick'");
    target.detailTv = Utils.castView(view, R.id.detailTv, "field 'detailTv'", TextView.class);
    detailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmBt_green_ll = Utils.findRequiredView(source, R.id.confirmBt_green_ll, "field 'confirmBt_green_ll'");
    target.confirmBt_red_ll = Utils.findRequiredView(source, R.id.confirmBt_red_ll, "field 'confirmBt_red_ll'");
    target.confirmBt_red_yh_ll = Utils.findRequiredView(source, R.id.confirmBt_red_yh_ll, "field 'confirmBt_red_yh_ll'");
    target.confirmBt_red_yh_timer = Utils.findRequiredViewAsType(source, R.id.confirmBt_red_yh_timer, "field 'confirmBt_red_yh_timer'", TextView.class);
    target.confirm_cost_detail_pop_view_ll = Utils.findRequiredView(source, R.id.confirm_cost_detail_pop_view_ll, "field 'confirm_cost_detail_pop_view_ll'");
    target.open_plus_ll = Utils.findRequiredView(source, R.id.open_plus_ll, "field 'open_plus_ll'");
    target.open_plus_msg = Utils.findRequiredViewAsType(source, R.id.open_plus_msg, "field 'open_plus_msg'", TextView.class);
    target.open_plus_btn = Utils.findRequiredViewAsType(source, R.id.open_plus_btn, "field 'open_plus_btn'", TextView.class);
    // countPrice_ll has no field on the target; this reference is the only handle used to clear
    // its listener later.
    view = Utils.findRequiredView(source, R.id.countPrice_ll, "method 'onClick'");
    countPriceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Confirm8Bottom target = this.target;
    // The target reference doubles as the bound flag; nulling it right after makes any later call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the target drop its view references after teardown.
    target.haiChaTv = null;
    target.difference_amount = null;
    target.promptCouponLayout = null;
    target.progressImg = null;
    target.ladderCouponTv = null;
    target.useCouPon = null;
    target.discountTv = null;
    target.rentLayout = null;
    target.countPrice = null;
    target.rent_discount = null;
    target.detailTv = null;
    target.confirmBt_green_ll = null;
    target.confirmBt_red_ll = null;
    target.confirmBt_red_yh_ll = null;
    target.confirmBt_red_yh_timer = null;
    target.confirm_cost_detail_pop_view_ll = null;
    target.open_plus_ll = null;
    target.open_plus_msg = null;
    target.open_plus_btn = null;

    // The listeners capture target, so removing them stops the views from keeping it reachable.
    useCouPonView.setOnClickListener(null);
    useCouPonView = null;
    detailTvView.setOnClickListener(null);
    detailTvView = null;
    countPriceLlView.setOnClickListener(null);
    countPriceLlView = null;
  }
}
