/*
 * Connects Oca1HeadImags's five annotated fields to views in a source tree by id, and clears them
 * again on unbind. Every lookup is required, so ButterKnife throws when an id is missing or a view
 * has the wrong type. ButterKnife.bind in the Oca1HeadImags constructor creates this object.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Oca1HeadImags_ViewBinding implements Unbinder {
  private Oca1HeadImags target;

  public Oca1HeadImags_ViewBinding(Oca1HeadImags target, View source) {
    this.target = target;

    target.car_images_vp_layout = Utils.findRequiredView(source, R.id.car_images_vp_layout, "field 'car_images_vp_layout'");
    target.car_images_vp = Utils.findRequiredViewAsType(source, R.id.car_images_vp, "field 'car_images_vp'", ViewPager.class);
    target.car_images_page = Utils.findRequiredViewAsType(source, R.id.car_images_page, "field 'car_images_page'", TextView.class);
    target.car_special_setting_layout = Utils.findRequiredView(source, R.id.car_special_setting_layout, "field 'car_special_setting_layout'");
    target.car_special_setting_title = Utils.findRequiredViewAsType(source, R.id.car_special_setting_title, "field 'car_special_setting_title'", TextView.class);
  }

  @Override
  public void unbind() {
    Oca1HeadImags target = this.target;
    // unbind works once: a second call throws, and the target reference is dropped before its
    // fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_images_vp_layout = null;
    target.car_images_vp = null;
    target.car_images_page = null;
    target.car_special_setting_layout = null;
    target.car_special_setting_title = null;
  }
}
