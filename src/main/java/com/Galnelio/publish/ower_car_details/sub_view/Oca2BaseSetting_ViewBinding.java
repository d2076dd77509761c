/*
 * Connects Oca2BaseSetting's thirteen annotated fields to views in a source tree by id, and clears
 * them on unbind. Fields used only as plain View go through findRequiredView. TextView, ImageView
 * and LinearLayout fields go through findRequiredViewAsType, which also checks the view's type.
 * Both kinds of lookup throw when an id is missing. ButterKnife.bind in the Oca2BaseSetting
 * constructor creates this object.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Oca2BaseSetting_ViewBinding implements Unbinder {
  private Oca2BaseSetting target;

  /**
   * Every view is looked up here in the constructor, so a missing or mistyped view fails at bind
   * time rather than at first use.
   */
  public Oca2BaseSetting_ViewBinding(Oca2BaseSetting target, View source) {
    this.target = target;

    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
    target.readCarLocation = Utils.findRequiredView(source, R.id.readCarLocation, "field 'readCarLocation'");
    target.car_plateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'car_plateNum'", TextView.class);
    target.tag_a = Utils.findRequiredViewAsType(source, R.id.tag_a, "field 'tag_a'", TextView.class);
    target.tag_b = Utils.findRequiredViewAsType(source, R.id.tag_b, "field 'tag_b'", TextView.class);
    target.tag_c = Utils.findRequiredViewAsType(source, R.id.tag_c, "field 'tag_c'", TextView.class);
    target.car_price_layout = Utils.findRequiredView(source, R.id.car_price_layout, "field 'car_price_layout'");
    target.car_price_redIcon = Utils.findRequiredView(source, R.id.car_price_redIcon, "field 'car_price_redIcon'");
    target.car_price_value = Utils.findRequiredViewAsType(source, R.id.car_price_value, "field 'car_price_value'", TextView.class);
    target.car_require_layout = Utils.findRequiredView(source, R.id.car_require_layout, "field 'car_require_layout'");
    target.car_require_redIcon = Utils.findRequiredView(source, R.id.car_require_redIcon, "field 'car_require_redIcon'");
    target.banner_cz_img = Utils.findRequiredViewAsType(source, R.id.banner_cz_img, "field 'banner_cz_img'", ImageView.class);
    target.longRentSetLayout = Utils.findRequiredViewAsType(source, R.id.longRentSetLayout, "field 'longRentSetLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Oca2BaseSetting target = this.target;
    // unbind works once: the target reference is dropped first, then every field is nulled so the
    // section no longer holds its views; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_name = null;
    target.readCarLocation = null;
    target.car_plateNum = null;
    target.tag_a = null;
    target.tag_b = null;
    target.tag_c = null;
    target.car_price_layout = null;
    target.car_price_redIcon = null;
    target.car_price_value = null;
    target.car_require_layout = null;
    target.car_require_redIcon = null;
    target.banner_cz_img = null;
    target.longRentSetLayout = null;
  }
}
