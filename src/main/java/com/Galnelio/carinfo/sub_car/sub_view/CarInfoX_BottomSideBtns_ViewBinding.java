/*
 * Fills the seven @BindView fields of CarInfoX_BottomSideBtns from the root view it is given, and
 * nulls them on unbind. Each lookup is required, so a missing id or wrong view type throws with
 * the field's name.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoX_BottomSideBtns_ViewBinding implements Unbinder {
  private CarInfoX_BottomSideBtns target;

  /**
   * easy_kf_ll and sy_car_ll are looked up as plain views. The other fields are cast to the
   * ImageView, LinearLayout or TextView type they declare.
   */
  public CarInfoX_BottomSideBtns_ViewBinding(CarInfoX_BottomSideBtns target, View source) {
    this.target = target;

    target.easy_kf_ll = Utils.findRequiredView(source, R.id.easy_kf_ll, "field 'easy_kf_ll'");
    target.easy_kf_icon = Utils.findRequiredViewAsType(source, R.id.easy_kf_icon, "field 'easy_kf_icon'", ImageView.class);
    target.pbLayout = Utils.findRequiredViewAsType(source, R.id.pb_layout, "field 'pbLayout'", LinearLayout.class);
    target.sy_car_ll = Utils.findRequiredView(source, R.id.sy_car_ll, "field 'sy_car_ll'");
    target.sy_txt1 = Utils.findRequiredViewAsType(source, R.id.sy_txt1, "field 'sy_txt1'", TextView.class);
    target.sy_txt2 = Utils.findRequiredViewAsType(source, R.id.sy_txt2, "field 'sy_txt2'", TextView.class);
    target.sy_txt3 = Utils.findRequiredViewAsType(source, R.id.sy_txt3, "field 'sy_txt3'", TextView.class);
  }

  @Override
  public void unbind() {
    // Works only once. A second unbind finds target null and throws.
    CarInfoX_BottomSideBtns target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding stops referencing it whatever
    // happens next.
    this.target = null;

    target.easy_kf_ll = null;
    target.easy_kf_icon = null;
    target.pbLayout = null;
    target.sy_car_ll = null;
    target.sy_txt1 = null;
    target.sy_txt2 = null;
    target.sy_txt3 = null;
  }
}
