/*
 * Copies forty-one views out of one root into BuyPart4TimeAddr's fields when constructed, and
 * unbind nulls the same forty-one. Lookups run in field order, and the first missing id or
 * mismatched type stops construction with an exception that names that field. The binding keeps
 * the target only so that unbind can reach its fields, and unbind may run once.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * Binds BuyPart4TimeAddr's view fields from its root view. Every lookup is required, so a layout
 * missing any of these ids fails at construction.
 */
public class BuyPart4TimeAddr_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; it is null once unbind has run.
   */
  private BuyPart4TimeAddr target;

  public BuyPart4TimeAddr_ViewBinding(BuyPart4TimeAddr target, View source) {
    this.target = target;

    // RCImageView and RCRelativeLayout come from the gcssloop widget library. The view at each of
    // these ids must be that class or a subclass, or the lookup throws, so a plain ImageView in
    // the layout would fail here.
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    // Photo and icon fields are typed ImageView, so any ImageView subclass in the layout passes
    // the check.
    target.car_photo = Utils.findRequiredViewAsType(source, R.id.car_photo, "field 'car_photo'", ImageView.class);
    target.ower_photo = Utils.findRequiredViewAsType(source, R.id.ower_photo, "field 'ower_photo'", ImageView.class);
    target.get_car_time_icon = Utils.findRequiredViewAsType(source, R.id.get_car_time_icon, "field 'get_car_time_icon'", ImageView.class);
    target.back_car_time_icon = Utils.findRequiredViewAsType(source, R.id.back_car_time_icon, "field 'back_car_time_icon'", ImageView.class);
    target.back_car_time_icon_more = Utils.findRequiredViewAsType(source, R.id.back_car_time_icon_more, "field 'back_car_time_icon_more'", ImageView.class);
    target.get_car_time_icon_more = Utils.findRequiredViewAsType(source, R.id.get_car_time_icon_more, "field 'get_car_time_icon_more'", ImageView.class);
    target.gbox_type = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gbox_type'", ImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RCRelativeLayout.class);
    // Untyped lookups: these fields take a plain View, so the ids may be any widget and only their
    // presence is checked.
    target.get_car_time_icon_layout = Utils.findRequiredView(source, R.id.get_car_time_icon_layout, "field 'get_car_time_icon_layout'");
    target.back_car_time_icon_layout = Utils.findRequiredView(source, R.id.back_car_time_icon_layout, "field 'back_car_time_icon_layout'");
    // Time and reminder texts must each be a TextView or a subclass; a Button, for instance, also
    // passes, since Button extends TextView.
    target.get_car_time = Utils.findRequiredViewAsType(source, R.id.get_car_time, "field 'get_car_time'", TextView.class);
    target.get_car_time_remind = Utils.findRequiredViewAsType(source, R.id.get_car_time_remind, "field 'get_car_time_remind'", TextView.class);
    target.back_car_time_remind = Utils.findRequiredViewAsType(source, R.id.back_car_time_remind, "field 'back_car_time_remind'", TextView.class);
    target.back_car_time = Utils.findRequiredViewAsType(source, R.id.back_car_time, "field 'back_car_time'", TextView.class);
    // The address rows come in matching get and back sets, each with a value text, a content text
    // and a container, bound in the same order for both sides.
    target.get_car_addr_srv_val = Utils.findRequiredViewAsType(source, R.id.get_car_addr_srv_val, "field 'get_car_addr_srv_val'", TextView.class);
    target.get_car_addr_content = Utils.findRequiredViewAsType(source, R.id.get_car_addr_content, "field 'get_car_addr_content'", TextView.class);
    target.get_car_addr_layout = Utils.findRequiredView(source, R.id.get_car_addr_layout, "field 'get_car_addr_layout'");
    target.back_car_addr_srv_val = Utils.findRequiredViewAsType(source, R.id.back_car_addr_srv_val, "field 'back_car_addr_srv_val'", TextView.class);
    target.back_car_addr_content = Utils.findRequiredViewAsType(source, R.id.back_car_addr_content, "field 'back_car_addr_content'", TextView.class);
    target.back_car_addr_layout = Utils.findRequiredView(source, R.id.back_car_addr_layout, "field 'back_car_addr_layout'");
    // owner_info is the only field here typed RelativeLayout; the owner and car containers around
    // it are bound as plain Views.
    target.owner_info = Utils.findRequiredViewAsType(source, R.id.owner_info, "field 'owner_info'", RelativeLayout.class);
    target.jubaoIcon = Utils.findRequiredView(source, R.id.jubaoIcon, "field 'jubaoIcon'");
    target.ower_info_layout = Utils.findRequiredView(source, R.id.ower_info_layout, "field 'ower_info_layout'");
    target.car_info_layout = Utils.findRequiredView(source, R.id.car_info_layout, "field 'car_info_layout'");
    // Message and phone entries and their divider lines are bound as plain Views, so their widget
    // type is never checked.
    target.ower_msg_l = Utils.findRequiredView(source, R.id.ower_msg_l, "field 'ower_msg_l'");
    target.ower_phone = Utils.findRequiredView(source, R.id.ower_phone, "field 'ower_phone'");
    target.ower_phone_line = Utils.findRequiredView(source, R.id.ower_phone_line, "field 'ower_phone_line'");
    target.ower_msg_line = Utils.findRequiredView(source, R.id.ower_msg_line, "field 'ower_msg_line'");
    // Car detail texts; car_name_layout among them must be a LinearLayout or a subclass.
    target.car_limitMileage = Utils.findRequiredViewAsType(source, R.id.car_limitMileage, "field 'car_limitMileage'", TextView.class);
    target.car_sweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'car_sweptVolum'", TextView.class);
    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
    target.car_name_layout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'car_name_layout'", LinearLayout.class);
    target.car_plateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'car_plateNum'", TextView.class);
    target.take_car_long = Utils.findRequiredViewAsType(source, R.id.take_car_long, "field 'take_car_long'", TextView.class);
    target.ower_name = Utils.findRequiredViewAsType(source, R.id.ower_name, "field 'ower_name'", TextView.class);
    target.ower_msg_unread = Utils.findRequiredViewAsType(source, R.id.ower_msg_unread, "field 'ower_msg_unread'", TextView.class);
    // yx_frame_view must be a FrameLayout or a subclass.
    target.yx_frame_view = Utils.findRequiredViewAsType(source, R.id.yx_frame_view, "field 'yx_frame_view'", FrameLayout.class);
    // The real-address group ends the list. Like every id here, it must exist in the layout even
    // when the screen keeps it hidden.
    target.real_addr_widget_ll = Utils.findRequiredView(source, R.id.real_addr_widget_ll, "field 'real_addr_widget_ll'");
    target.realGetCarAddr_ll = Utils.findRequiredView(source, R.id.realGetCarAddr_ll, "field 'realGetCarAddr_ll'");
    target.realGetCarContent = Utils.findRequiredViewAsType(source, R.id.realGetCarContent, "field 'realGetCarContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Local copy keeps the target reachable after this.target is cleared.
    BuyPart4TimeAddr target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer references the target
    // afterwards.
    this.target = null;

    // Every bound field is nulled, in the same order as in the constructor, so the target keeps no
    // views from the old tree; a field added to the constructor needs a matching line here.
    target.car_tag_img = null;
    target.car_photo = null;
    target.ower_photo = null;
    target.get_car_time_icon = null;
    target.back_car_time_icon = null;
    target.back_car_time_icon_more = null;
    target.get_car_time_icon_more = null;
    target.gbox_type = null;
    target.imgLayout = null;
    target.get_car_time_icon_layout = null;
    target.back_car_time_icon_layout = null;
    target.get_car_time = null;
    target.get_car_time_remind = null;
    target.back_car_time_remind = null;
    target.back_car_time = null;
    target.get_car_addr_srv_val = null;
    target.get_car_addr_content = null;
    target.get_car_addr_layout = null;
    target.back_car_addr_srv_val = null;
    target.back_car_addr_content = null;
    target.back_car_addr_layout = null;
    target.owner_info = null;
    target.jubaoIcon = null;
    target.ower_info_layout = null;
    target.car_info_layout = null;
    target.ower_msg_l = null;
    target.ower_phone = null;
    target.ower_phone_line = null;
    target.ower_msg_line = null;
    target.car_limitMileage = null;
    target.car_sweptVolum = null;
    target.car_name = null;
    target.car_name_layout = null;
    target.car_plateNum = null;
    target.take_car_long = null;
    target.ower_name = null;
    target.ower_msg_unread = null;
    target.yx_frame_view = null;
    target.real_addr_widget_ll = null;
    target.realGetCarAddr_ll = null;
    target.realGetCarContent = null;
  }
}
