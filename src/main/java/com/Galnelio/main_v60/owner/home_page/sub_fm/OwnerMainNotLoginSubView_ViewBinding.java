/*
 * Finds the three required container views in source by id and stores them in the target's fields.
 * If any one is missing, it fails with that field's description. unbind nulls all three fields.
 */
package com.Galnelio.main_v60.owner.home_page.sub_fm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerMainNotLoginSubView_ViewBinding implements Unbinder {
  private OwnerMainNotLoginSubView target;

  public OwnerMainNotLoginSubView_ViewBinding(OwnerMainNotLoginSubView target, View source) {
    this.target = target;

    target.owner_wdiget_banner = Utils.findRequiredView(source, R.id.owner_wdiget_banner, "field 'owner_wdiget_banner'");
    target.owner_wdiget_create_car = Utils.findRequiredView(source, R.id.owner_wdiget_create_car, "field 'owner_wdiget_create_car'");
    target.owner_wdiget_at_video = Utils.findRequiredView(source, R.id.owner_wdiget_at_video, "field 'owner_wdiget_at_video'");
  }

  @Override
  public void unbind() {
    OwnerMainNotLoginSubView target = this.target;
    // The target reference is dropped before the fields, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.owner_wdiget_banner = null;
    target.owner_wdiget_create_car = null;
    target.owner_wdiget_at_video = null;
  }
}
