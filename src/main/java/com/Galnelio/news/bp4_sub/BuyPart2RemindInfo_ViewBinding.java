/*
 * Copies eighteen views out of one root into BuyPart2RemindInfo's fields when constructed, and
 * unbind clears those same eighteen fields. The constructor needs the inflated root. The binding
 * keeps the target so that unbind can reach its fields later, and unbind may run only once.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.amap.api.maps.MapView;

/**
 * Binds BuyPart2RemindInfo's view fields from its root view. Every lookup is required, so a layout
 * missing any of these ids fails at construction.
 */
public class BuyPart2RemindInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null, the binding is spent.
   */
  private BuyPart2RemindInfo target;

  public BuyPart2RemindInfo_ViewBinding(BuyPart2RemindInfo target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the given class. A view of another class makes the
    // lookup throw, as a missing id does, and the quoted field name goes into the message.
    target.order_remind_ll = Utils.findRequiredViewAsType(source, R.id.order_remind_ll, "field 'order_remind_ll'", RelativeLayout.class);
    target.order_remind_content_ll = Utils.findRequiredViewAsType(source, R.id.order_remind_content_ll, "field 'order_remind_content_ll'", LinearLayout.class);
    target.order_remind_flag = Utils.findRequiredViewAsType(source, R.id.order_remind_flag, "field 'order_remind_flag'", TextView.class);
    // Plain lookups return a View, so the matching target field only needs to be a View and any
    // widget class fits that id.
    target.getcar_barcode_layout = Utils.findRequiredView(source, R.id.getcar_barcode_layout, "field 'getcar_barcode_layout'");
    target.getcar_barcode_value = Utils.findRequiredViewAsType(source, R.id.getcar_barcode_value, "field 'getcar_barcode_value'", TextView.class);
    target.getcar_barcode_copy = Utils.findRequiredView(source, R.id.getcar_barcode_copy, "field 'getcar_barcode_copy'");
    target.getcar_barcode_remind = Utils.findRequiredViewAsType(source, R.id.getcar_barcode_remind, "field 'getcar_barcode_remind'", TextView.class);
    target.barcode_img_layout = Utils.findRequiredView(source, R.id.barcode_img_layout, "field 'barcode_img_layout'");
    target.barcode_img = Utils.findRequiredViewAsType(source, R.id.barcode_img, "field 'barcode_img'", ImageView.class);
    target.service_details_ll = Utils.findRequiredView(source, R.id.service_details_ll, "field 'service_details_ll'");
    target.service_details_layout = Utils.findRequiredView(source, R.id.service_details_layout, "field 'service_details_layout'");
    target.service_remind_txt = Utils.findRequiredViewAsType(source, R.id.service_remind_txt, "field 'service_remind_txt'", TextView.class);
    target.auto_service_more = Utils.findRequiredView(source, R.id.auto_service_more, "field 'auto_service_more'");
    target.service_phone_l = Utils.findRequiredView(source, R.id.service_phone_l, "field 'service_phone_l'");
    target.service_map_remind2 = Utils.findRequiredViewAsType(source, R.id.service_map_remind2, "field 'service_map_remind2'", TextView.class);
    // The map view is bound like every other view here; nothing in this binding forwards lifecycle
    // calls to it.
    target.service_map = Utils.findRequiredViewAsType(source, R.id.service_map, "field 'service_map'", MapView.class);
    target.service_map_click = Utils.findRequiredView(source, R.id.service_map_click, "field 'service_map_click'");
    target.service_map_layout = Utils.findRequiredView(source, R.id.service_map_layout, "field 'service_map_layout'");
  }

  @Override
  public void unbind() {
    // Local copy so the fields can still be cleared after this.target has been nulled.
    BuyPart2RemindInfo target = this.target;
    // A second call throws instead of quietly doing nothing, so a double teardown shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the target after this call.
    this.target = null;

    // Nulling each field drops the target's references to the old views, so the view tree can be
    // freed while the target object itself lives on; a field added to the constructor needs a
    // matching line here.
    target.order_remind_ll = null;
    target.order_remind_content_ll = null;
    target.order_remind_flag = null;
    target.getcar_barcode_layout = null;
    target.getcar_barcode_value = null;
    target.getcar_barcode_copy = null;
    target.getcar_barcode_remind = null;
    target.barcode_img_layout = null;
    target.barcode_img = null;
    target.service_details_ll = null;
    target.service_details_layout = null;
    target.service_remind_txt = null;
    target.auto_service_more = null;
    target.service_phone_l = null;
    target.service_map_remind2 = null;
    target.service_map = null;
    target.service_map_click = null;
    target.service_map_layout = null;
  }
}
