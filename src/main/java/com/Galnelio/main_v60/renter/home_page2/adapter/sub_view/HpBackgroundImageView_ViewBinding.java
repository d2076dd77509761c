/*
 * Binds banner_cover and iv_default_banner of an HpBackgroundImageView from a root view, and nulls
 * them on unbind. Both ids are required, iv_default_banner must be an ImageView, and a second
 * unbind throws IllegalStateException.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.sub_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class HpBackgroundImageView_ViewBinding implements Unbinder {
  private HpBackgroundImageView target;

  public HpBackgroundImageView_ViewBinding(HpBackgroundImageView target, View source) {
    this.target = target;

    target.banner_cover = Utils.findRequiredView(source, R.id.banner_cover, "field 'banner_cover'");
    target.iv_default_banner = Utils.findRequiredViewAsType(source, R.id.iv_default_banner, "field 'iv_default_banner'", ImageView.class);
  }

  @Override
  public void unbind() {
    HpBackgroundImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_cover = null;
    target.iv_default_banner = null;
  }
}
