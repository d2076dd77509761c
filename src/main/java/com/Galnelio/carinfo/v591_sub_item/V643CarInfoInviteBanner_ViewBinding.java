/*
 * Binds V643CarInfoInviteBanner's root, image and cancel views from a source view and releases
 * them on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V643CarInfoInviteBanner_ViewBinding implements Unbinder {
  private V643CarInfoInviteBanner target;

  public V643CarInfoInviteBanner_ViewBinding(V643CarInfoInviteBanner target, View source) {
    this.target = target;

    // Only the image is checked as an ImageView; the root and cancel views are found as plain
    // View, matching their field types.
    target.inviteBannerRootView = Utils.findRequiredView(source, R.id.inviteBannerRootView, "field 'inviteBannerRootView'");
    target.invitebannerImg = Utils.findRequiredViewAsType(source, R.id.invitebannerImg, "field 'invitebannerImg'", ImageView.class);
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
  }

  @Override
  public void unbind() {
    V643CarInfoInviteBanner target = this.target;
    // Unbind works once; after that target is null, and any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteBannerRootView = null;
    target.invitebannerImg = null;
    target.cancelView = null;
  }
}
