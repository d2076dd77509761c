/*
 * Fills the activity's four view fields from a root view, which is the window's decor view when
 * none is given, and fails at once if any required view is missing. unbind nulls those fields and
 * drops the activity reference, so a second call throws.
 */
package com.Galnelio.publish.ower_car_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XScrollView;

public class OwnerCarInfoActivity_ViewBinding implements Unbinder {
  private OwnerCarInfoActivity target;

  public OwnerCarInfoActivity_ViewBinding(OwnerCarInfoActivity target) {
    // Uses the whole window, so the ids are searched across the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public OwnerCarInfoActivity_ViewBinding(OwnerCarInfoActivity target, View source) {
    this.target = target;

    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", RelativeLayout.class);
    target.detailsScrollView = Utils.findRequiredViewAsType(source, R.id.detailsScrollView, "field 'detailsScrollView'", XScrollView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.car_fake_image = Utils.findRequiredViewAsType(source, R.id.car_fake_image, "field 'car_fake_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    OwnerCarInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_ll = null;
    target.detailsScrollView = null;
    target.statusBarView = null;
    target.car_fake_image = null;
  }
}
