/*
 * Connects the views of a CollectedGridHolder car card to their layout ids and sends taps on the
 * collect-flag image to the holder's onClick. The constructor looks up each required view and
 * fails if one is missing. It keeps the flag view in a field so that unbind can later detach its
 * listener. unbind must follow one construction: it nulls every bound field, drops the listener,
 * and throws if the bindings were already cleared.
 */
package com.Galnelio.main_v60.renter.collect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class CollectedAdapter$CollectedGridHolder_ViewBinding implements Unbinder {
  private CollectedAdapter.CollectedGridHolder target;

  /**
   * Kept after construction only so unbind can remove the click listener this view receives.
   */
  private View view7435;

  public CollectedAdapter$CollectedGridHolder_ViewBinding(
      final CollectedAdapter.CollectedGridHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id reports which holder field could
    // not be bound.
    target.imgRootLayout = Utils.findRequiredViewAsType(source, R.id.imgRootLayout, "field 'imgRootLayout'", RelativeLayout.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    target.yx_frame_view = Utils.findRequiredViewAsType(source, R.id.yx_frame_view, "field 'yx_frame_view'", FrameLayout.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RCRelativeLayout.class);
    target.carIconImg = Utils.findRequiredViewAsType(source, R.id.img_collect_img, "field 'carIconImg'", ImageView.class);
    // One lookup serves two bindings: the field, through castView below, and the click handler.
    view7435 = Utils.findRequiredView(source, R.id.img_collect_flag, "field 'collectedFlagImg' and method 'onClick'");
    target.collectedFlagImg = Utils.castView(view7435, R.id.img_collect_flag, "field 'collectedFlagImg'", ImageView.class);
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the flag reaches
    // removeCollected only once.
    view7435.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'typeImg'", ImageView.class);
    target.similarFlagTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_similar, "field 'similarFlagTxt'", TextView.class);
    target.carNameTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_name, "field 'carNameTxt'", TextView.class);
    target.outputTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_output, "field 'outputTxt'", TextView.class);
    target.rateTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_rate, "field 'rateTxt'", TextView.class);
    target.licenseTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_license, "field 'licenseTxt'", TextView.class);
    target.cutPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_collect_cut_price, "field 'cutPriceTxt'", TextView.class);
    target.dz_rent_ll = Utils.findRequiredView(source, R.id.dz_rent_ll, "field 'dz_rent_ll'");
    target.collect_price_tag = Utils.findRequiredView(source, R.id.collect_price_tag, "field 'collect_price_tag'");
    target.txt_collect_price = Utils.findRequiredViewAsType(source, R.id.txt_collect_price, "field 'txt_collect_price'", TextView.class);
    target.long_rent_ll = Utils.findRequiredView(source, R.id.long_rent_ll, "field 'long_rent_ll'");
    target.long_rent_price = Utils.findRequiredViewAsType(source, R.id.long_rent_price, "field 'long_rent_price'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectedAdapter.CollectedGridHolder target = this.target;
    // A second unbind lands here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRootLayout = null;
    target.car_tag_img = null;
    target.yx_frame_view = null;
    target.imgLayout = null;
    target.carIconImg = null;
    target.collectedFlagImg = null;
    target.typeImg = null;
    target.similarFlagTxt = null;
    target.carNameTxt = null;
    target.outputTxt = null;
    target.rateTxt = null;
    target.licenseTxt = null;
    target.cutPriceTxt = null;
    target.dz_rent_ll = null;
    target.collect_price_tag = null;
    target.txt_collect_price = null;
    target.long_rent_ll = null;
    target.long_rent_price = null;

    // Detaching the listener stops a retained flag view from calling into a holder whose fields
    // are now null.
    view7435.setOnClickListener(null);
    view7435 = null;
  }
}
