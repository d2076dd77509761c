/*
 * Connects CarShareView's annotated fields to the child views of an inflated layout. The
 * constructor looks up each id in the source view and assigns it to the matching field. unbind
 * sets every field back to null and drops the target.
 */
package com.Galnelio.framework.umshare.sub_share_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarShareView_ViewBinding implements Unbinder {
  private CarShareView target;

  /**
   * Every lookup is a required one, so a layout lacking any of these ids fails here, in the
   * constructor, rather than later on first use.
   */
  public CarShareView_ViewBinding(CarShareView target, View source) {
    this.target = target;

    target.car_pic = Utils.findRequiredViewAsType(source, R.id.car_pic, "field 'car_pic'", ImageView.class);
    target.ewm_img = Utils.findRequiredViewAsType(source, R.id.ewm_img, "field 'ewm_img'", ImageView.class);
    target.price_value_new = Utils.findRequiredViewAsType(source, R.id.price_value_new, "field 'price_value_new'", TextView.class);
    target.price_value_old = Utils.findRequiredViewAsType(source, R.id.price_value_old, "field 'price_value_old'", TextView.class);
    // car_name_layout is declared as a plain View, so it is fetched without a type cast.
    target.car_name_layout = Utils.findRequiredView(source, R.id.car_name_layout, "field 'car_name_layout'");
    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
    target.gbox_type = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gbox_type'", ImageView.class);
    target.plateNum = Utils.findRequiredViewAsType(source, R.id.plateNum, "field 'plateNum'", TextView.class);
    target.share_banner = Utils.findRequiredViewAsType(source, R.id.share_banner, "field 'share_banner'", ImageView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.appLogo, "field 'appLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarShareView target = this.target;
    // The target is cleared on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so the CarShareView no longer holds on to the inflated
    // layout.
    target.car_pic = null;
    target.ewm_img = null;
    target.price_value_new = null;
    target.price_value_old = null;
    target.car_name_layout = null;
    target.car_name = null;
    target.gbox_type = null;
    target.plateNum = null;
    target.share_banner = null;
    target.appLogo = null;
  }
}
