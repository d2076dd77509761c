/*
 * Connects each view field of a DzCarListHolder to its view in a list item layout, and can later
 * release those fields. The constructor looks up every id in the source view, and casts the view
 * wherever the field needs a concrete class. ButterKnife's Utils lookups throw an
 * IllegalStateException that names the field when an id is missing, or when the view has the wrong
 * class. unbind clears the held target and every field, and it may succeed only once.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class DzCarItemWidget$DzCarListHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private DzCarItemWidget.DzCarListHolder target;

  @UiThread
  public DzCarItemWidget$DzCarListHolder_ViewBinding(DzCarItemWidget.DzCarListHolder target, View source) {
    this.target = target;

    // item_ll_a, car_price_ll and b2c_quote_module are looked up as plain View, so any view class
    // in the layout fits them.
    target.item_ll_a = Utils.findRequiredView(source, R.id.item_ll_a, "field 'item_ll_a'");
    // The string argument names the field in the error message when the id is absent or the cast
    // fails.
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RCRelativeLayout.class);
    target.yx_frame_View = Utils.findRequiredViewAsType(source, R.id.yx_frame_View, "field 'yx_frame_View'", FrameLayout.class);
    target.car_tag_age = Utils.findRequiredViewAsType(source, R.id.car_tag_age, "field 'car_tag_age'", TextView.class);
    target.carPic = Utils.findRequiredViewAsType(source, R.id.car_pic, "field 'carPic'", ImageView.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    target.car_pic_layout = Utils.findRequiredViewAsType(source, R.id.car_pic_layout, "field 'car_pic_layout'", RelativeLayout.class);
    target.car_title = Utils.findRequiredViewAsType(source, R.id.car_title, "field 'car_title'", TextView.class);
    target.car_info_a = Utils.findRequiredViewAsType(source, R.id.car_info_a, "field 'car_info_a'", TextView.class);
    target.car_info_b = Utils.findRequiredViewAsType(source, R.id.car_info_b, "field 'car_info_b'", TextView.class);
    target.car_info_c = Utils.findRequiredViewAsType(source, R.id.car_info_c, "field 'car_info_c'", TextView.class);
    target.car_info_d = Utils.findRequiredViewAsType(source, R.id.car_info_d, "field 'car_info_d'", TextView.class);
    target.paiHangBang_ll = Utils.findRequiredViewAsType(source, R.id.paiHangBang_ll, "field 'paiHangBang_ll'", LinearLayout.class);
    target.dz_carFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.dz_carFlowTagLayout, "field 'dz_carFlowTagLayout'", FlowTagLayout.class);
    target.car_price_ll = Utils.findRequiredView(source, R.id.car_price_ll, "field 'car_price_ll'");
    target.b2c_quote_module = Utils.findRequiredView(source, R.id.b2c_quote_module, "field 'b2c_quote_module'");
    target.b2c_quote_count = Utils.findRequiredViewAsType(source, R.id.b2c_quote_count, "field 'b2c_quote_count'", TextView.class);
    target.b2c_day_price = Utils.findRequiredViewAsType(source, R.id.b2c_day_price, "field 'b2c_day_price'", TextView.class);
    target.b2c_total_price = Utils.findRequiredViewAsType(source, R.id.b2c_total_price, "field 'b2c_total_price'", TextView.class);
    target.b2c_discount_text = Utils.findRequiredViewAsType(source, R.id.b2c_discount_text, "field 'b2c_discount_text'", TextView.class);
  }

  @Override
  public void unbind() {
    DzCarItemWidget.DzCarListHolder target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer keeps the holder reachable.
    this.target = null;

    // Nulling each field lets the views be collected while the holder itself lives on. Code that
    // touches the holder after unbind therefore reads null views.
    target.item_ll_a = null;
    target.imgLayout = null;
    target.yx_frame_View = null;
    target.car_tag_age = null;
    target.carPic = null;
    target.car_tag_img = null;
    target.car_pic_layout = null;
    target.car_title = null;
    target.car_info_a = null;
    target.car_info_b = null;
    target.car_info_c = null;
    target.car_info_d = null;
    target.paiHangBang_ll = null;
    target.dz_carFlowTagLayout = null;
    target.car_price_ll = null;
    target.b2c_quote_module = null;
    target.b2c_quote_count = null;
    target.b2c_day_price = null;
    target.b2c_total_price = null;
    target.b2c_discount_text = null;
  }
}
