/*
 * Looks up the eighteen views that SellPart2RemindInfo uses inside a given root view and stores
 * them in that object's fields. Unbind clears them again. The constructor does every lookup at
 * once, so the fields are only usable after it returns. Once unbind has run, the target must not
 * touch those views, since every field it filled is then null.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.amap.api.maps.MapView;

public class SellPart2RemindInfo_ViewBinding implements Unbinder {
  /**
   * Holds the bound object. The constructor sets it and unbind sets it to null; unbind uses that
   * null to detect a second call.
   */
  private SellPart2RemindInfo target;

  public SellPart2RemindInfo_ViewBinding(SellPart2RemindInfo target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw IllegalStateException, naming the field, if an id is
    // missing from source. The AsType variants also fail when the found view is not of the given
    // class, so a layout mismatch shows up here rather than later as a null field.
    target.order_remind_ll = Utils.findRequiredViewAsType(source, R.id.order_remind_ll, "field 'order_remind_ll'", RelativeLayout.class);
    target.order_remind_flag = Utils.findRequiredViewAsType(source, R.id.order_remind_flag, "field 'order_remind_flag'", TextView.class);
    target.order_remind_content_ll = Utils.findRequiredViewAsType(source, R.id.order_remind_content_ll, "field 'order_remind_content_ll'", LinearLayout.class);
    // Fields filled with findRequiredView are typed as plain View, so no class check is made for
    // them; only an absent id fails.
    target.service_details_ll = Utils.findRequiredView(source, R.id.service_details_ll, "field 'service_details_ll'");
    target.service_remind_txt = Utils.findRequiredViewAsType(source, R.id.service_remind_txt, "field 'service_remind_txt'", TextView.class);
    target.auto_service_more = Utils.findRequiredView(source, R.id.auto_service_more, "field 'auto_service_more'");
    target.service_details_layout = Utils.findRequiredView(source, R.id.service_details_layout, "field 'service_details_layout'");
    target.service_phone_l = Utils.findRequiredView(source, R.id.service_phone_l, "field 'service_phone_l'");
    target.service_map_layout = Utils.findRequiredView(source, R.id.service_map_layout, "field 'service_map_layout'");
    target.service_map_click = Utils.findRequiredView(source, R.id.service_map_click, "field 'service_map_click'");
    target.service_map_remind2 = Utils.findRequiredViewAsType(source, R.id.service_map_remind2, "field 'service_map_remind2'", TextView.class);
    target.service_map = Utils.findRequiredViewAsType(source, R.id.service_map, "field 'service_map'", MapView.class);
    target.backcar_barcode_layout = Utils.findRequiredView(source, R.id.backcar_barcode_layout, "field 'backcar_barcode_layout'");
    target.backcar_barcode_value = Utils.findRequiredViewAsType(source, R.id.backcar_barcode_value, "field 'backcar_barcode_value'", TextView.class);
    target.backcar_barcode_copy = Utils.findRequiredView(source, R.id.backcar_barcode_copy, "field 'backcar_barcode_copy'");
    target.backcar_barcode_remind = Utils.findRequiredViewAsType(source, R.id.backcar_barcode_remind, "field 'backcar_barcode_remind'", TextView.class);
    target.barcode_img_layout = Utils.findRequiredView(source, R.id.barcode_img_layout, "field 'barcode_img_layout'");
    target.barcode_img = Utils.findRequiredViewAsType(source, R.id.barcode_img, "field 'barcode_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after the member is nulled
    // below.
    SellPart2RemindInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked spent before its fields are cleared, so a repeated unbind reaches the
    // check above and throws instead of passing quietly.
    this.target = null;

    target.order_remind_ll = null;
    target.order_remind_flag = null;
    target.order_remind_content_ll = null;
    target.service_details_ll = null;
    target.service_remind_txt = null;
    target.auto_service_more = null;
    target.service_details_layout = null;
    target.service_phone_l = null;
    target.service_map_layout = null;
    target.service_map_click = null;
    target.service_map_remind2 = null;
    target.service_map = null;
    target.backcar_barcode_layout = null;
    target.backcar_barcode_value = null;
    target.backcar_barcode_copy = null;
    target.backcar_barcode_remind = null;
    target.barcode_img_layout = null;
    target.barcode_img = null;
  }
}
