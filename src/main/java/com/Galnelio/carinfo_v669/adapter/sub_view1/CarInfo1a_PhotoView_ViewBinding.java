/*
 * Assigns the photo view's four annotated fields from views found by id in source. Each lookup
 * fails if the view is missing or of another class, and unbind sets the fields back to null.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo1a_PhotoView_ViewBinding implements Unbinder {
  private CarInfo1a_PhotoView target;

  public CarInfo1a_PhotoView_ViewBinding(CarInfo1a_PhotoView target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.danmakuAnim_ll = Utils.findRequiredViewAsType(source, R.id.danmakuAnim_ll, "field 'danmakuAnim_ll'", RelativeLayout.class);
    target.danmaku_carNo = Utils.findRequiredViewAsType(source, R.id.danmaku_carNo, "field 'danmaku_carNo'", TextView.class);
    target.carPicIndicator = Utils.findRequiredViewAsType(source, R.id.carPicIndicator, "field 'carPicIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarInfo1a_PhotoView target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the photo view's fields are null, so its methods that touch them need a fresh
    // bind.
    target.vp = null;
    target.danmakuAnim_ll = null;
    target.danmaku_carNo = null;
    target.carPicIndicator = null;
  }
}
