/*
 * Binds UserPhotoWidget's view fields to the views under a source view by id, and clears them
 * again. The constructor looks up each view and type-checks the ones bound to typed fields. unbind
 * nulls the same fields and drops the target, so a second unbind throws.
 */
package com.Galnelio.main_v60.renter.sub_widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * ButterKnife.bind uses this class. Every view is required, so a layout missing any of these ids
 * throws while binding.
 */
public class UserPhotoWidget_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private UserPhotoWidget target;

  public UserPhotoWidget_ViewBinding(UserPhotoWidget target, View source) {
    this.target = target;

    target.user_photo_info_ll = Utils.findRequiredViewAsType(source, R.id.user_photo_info_ll, "field 'user_photo_info_ll'", RelativeLayout.class);
    target.user_photo_bkg = Utils.findRequiredViewAsType(source, R.id.user_photo_bkg, "field 'user_photo_bkg'", ImageView.class);
    target.user_photo = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'user_photo'", ImageView.class);
    target.user_photo_topImg = Utils.findRequiredViewAsType(source, R.id.user_photo_topImg, "field 'user_photo_topImg'", ImageView.class);
    target.txt_user_name2 = Utils.findRequiredViewAsType(source, R.id.txt_user_name2, "field 'txt_user_name2'", TextView.class);
    // not_login_ll and not_login_hongbao_ll are fetched as plain View without a type check, unlike
    // the other fields.
    target.not_login_ll = Utils.findRequiredView(source, R.id.not_login_ll, "field 'not_login_ll'");
    target.not_login_name = Utils.findRequiredViewAsType(source, R.id.not_login_name, "field 'not_login_name'", TextView.class);
    target.longRentPlusView = Utils.findRequiredViewAsType(source, R.id.longRentPlusView, "field 'longRentPlusView'", ImageView.class);
    // Here the field name vipLevelImg differs from its id, img_vip.
    target.vipLevelImg = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'vipLevelImg'", ImageView.class);
    target.not_login_hongbao_ll = Utils.findRequiredView(source, R.id.not_login_hongbao_ll, "field 'not_login_hongbao_ll'");
    target.not_login_reminder = Utils.findRequiredViewAsType(source, R.id.not_login_reminder, "field 'not_login_reminder'", TextView.class);
  }

  @Override
  public void unbind() {
    UserPhotoWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above rather than
    // touching the widget again.
    this.target = null;

    target.user_photo_info_ll = null;
    target.user_photo_bkg = null;
    target.user_photo = null;
    target.user_photo_topImg = null;
    target.txt_user_name2 = null;
    target.not_login_ll = null;
    target.not_login_name = null;
    target.longRentPlusView = null;
    target.vipLevelImg = null;
    target.not_login_hongbao_ll = null;
    target.not_login_reminder = null;
  }
}
