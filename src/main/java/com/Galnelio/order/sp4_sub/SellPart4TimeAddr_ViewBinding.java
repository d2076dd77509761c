/*
 * Binds the fields of a SellPart4TimeAddr from the root view in the constructor and clears them
 * again in unbind. Each field is looked up once by its id; the *AsType lookups also cast to the
 * field's type, and the others keep the plain View. ButterKnife's required lookups throw
 * IllegalStateException, naming the field through the description string, when an id is absent or
 * has the wrong type. unbind can run only once: it forgets the target first and throws on a second
 * call.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

/**
 * Binds SellPart4TimeAddr's view fields from its root view. Every lookup is required, so a layout
 * missing any of these ids fails at construction.
 */
public class SellPart4TimeAddr_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind sets it to null; that null is what unbind checks on a
   * later call.
   */
  private SellPart4TimeAddr target;

  /**
   * The target's fields have to be non-private for this class to assign them directly, as every
   * line below does.
   */
  public SellPart4TimeAddr_ViewBinding(SellPart4TimeAddr target, View source) {
    // Stored first so unbind can reach the same object later.
    this.target = target;

    // The renter's block starts here: name, sub name and reminder text, all bound as TextView.
    target.renter_name = Utils.findRequiredViewAsType(source, R.id.renter_name, "field 'renter_name'", TextView.class);
    target.renter_sub_name = Utils.findRequiredViewAsType(source, R.id.renter_sub_name, "field 'renter_sub_name'", TextView.class);
    target.renter_remind_val = Utils.findRequiredViewAsType(source, R.id.renter_remind_val, "field 'renter_remind_val'", TextView.class);
    // Phone, message area, the two divider lines and the outer layouts are bound as plain View,
    // since only generic View methods are needed for them.
    target.renter_phone = Utils.findRequiredView(source, R.id.renter_phone, "field 'renter_phone'");
    target.renter_msg_l = Utils.findRequiredView(source, R.id.renter_msg_l, "field 'renter_msg_l'");
    // The unread counter for the renter's messages is a TextView.
    target.renter_msg_unread = Utils.findRequiredViewAsType(source, R.id.renter_msg_unread, "field 'renter_msg_unread'", TextView.class);
    // The renter's photo is cast to ImageView, so a different widget type under this id throws at
    // construction.
    target.renter_photo = Utils.findRequiredViewAsType(source, R.id.renter_photo, "field 'renter_photo'", ImageView.class);
    target.renter_phone_line = Utils.findRequiredView(source, R.id.renter_phone_line, "field 'renter_phone_line'");
    target.renter_msg_line = Utils.findRequiredView(source, R.id.renter_msg_line, "field 'renter_msg_line'");
    target.renter_info_layout = Utils.findRequiredView(source, R.id.renter_info_layout, "field 'renter_info_layout'");
    // The car block follows: its layout, name, name row, swept volume, plate number, mileage
    // limit, photo and the two flag icons.
    target.car_info_layout = Utils.findRequiredView(source, R.id.car_info_layout, "field 'car_info_layout'");
    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
    // The name row is cast to LinearLayout rather than View, so the layout has to keep a
    // LinearLayout or a subclass of it under this id.
    target.car_name_layout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'car_name_layout'", LinearLayout.class);
    target.car_sweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'car_sweptVolum'", TextView.class);
    target.car_plateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'car_plateNum'", TextView.class);
    target.car_limitMileage = Utils.findRequiredViewAsType(source, R.id.car_limitMileage, "field 'car_limitMileage'", TextView.class);
    // The car photo uses the project's RoundImageView, so the id has to hold that type or a
    // subclass of it.
    target.car_photo = Utils.findRequiredViewAsType(source, R.id.car_photo, "field 'car_photo'", RoundImageView.class);
    target.gbox_type = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gbox_type'", ImageView.class);
    target.car_plan_flag = Utils.findRequiredViewAsType(source, R.id.car_plan_flag, "field 'car_plan_flag'", ImageView.class);
    // The pickup-time group: time text, icon, second icon, the icon's layout and a reminder line.
    target.get_car_time = Utils.findRequiredViewAsType(source, R.id.get_car_time, "field 'get_car_time'", TextView.class);
    target.get_car_time_icon = Utils.findRequiredViewAsType(source, R.id.get_car_time_icon, "field 'get_car_time_icon'", ImageView.class);
    target.get_car_time_icon_more = Utils.findRequiredViewAsType(source, R.id.get_car_time_icon_more, "field 'get_car_time_icon_more'", ImageView.class);
    target.get_car_time_icon_layout = Utils.findRequiredView(source, R.id.get_car_time_icon_layout, "field 'get_car_time_icon_layout'");
    target.get_car_time_remind = Utils.findRequiredViewAsType(source, R.id.get_car_time_remind, "field 'get_car_time_remind'", TextView.class);
    // The return-time group mirrors the pickup group field for field, with one lookup per id.
    target.back_car_time = Utils.findRequiredViewAsType(source, R.id.back_car_time, "field 'back_car_time'", TextView.class);
    target.back_car_time_icon = Utils.findRequiredViewAsType(source, R.id.back_car_time_icon, "field 'back_car_time_icon'", ImageView.class);
    target.back_car_time_icon_more = Utils.findRequiredViewAsType(source, R.id.back_car_time_icon_more, "field 'back_car_time_icon_more'", ImageView.class);
    target.back_car_time_icon_layout = Utils.findRequiredView(source, R.id.back_car_time_icon_layout, "field 'back_car_time_icon_layout'");
    target.back_car_time_remind = Utils.findRequiredViewAsType(source, R.id.back_car_time_remind, "field 'back_car_time_remind'", TextView.class);
    // Text for the length of the rental.
    target.take_car_long = Utils.findRequiredViewAsType(source, R.id.take_car_long, "field 'take_car_long'", TextView.class);
    // The QHCFS group: a plain View icon and layout plus two TextViews.
    target.QHCFS_icon = Utils.findRequiredView(source, R.id.QHCFS_icon, "field 'QHCFS_icon'");
    target.QHCFS_layout = Utils.findRequiredView(source, R.id.QHCFS_layout, "field 'QHCFS_layout'");
    target.QHCFS_val = Utils.findRequiredViewAsType(source, R.id.QHCFS_val, "field 'QHCFS_val'", TextView.class);
    target.QHCFS_val_bx = Utils.findRequiredViewAsType(source, R.id.QHCFS_val_bx, "field 'QHCFS_val_bx'", TextView.class);
    // ATJZD_icon is bound as an ImageView, unlike QHCFS_icon, which stays a plain View.
    target.ATJZD_icon = Utils.findRequiredViewAsType(source, R.id.ATJZD_icon, "field 'ATJZD_icon'", ImageView.class);
    // The pickup address: its layout, service value and address text.
    target.get_car_addr_layout = Utils.findRequiredView(source, R.id.get_car_addr_layout, "field 'get_car_addr_layout'");
    target.get_car_addr_srv_val = Utils.findRequiredViewAsType(source, R.id.get_car_addr_srv_val, "field 'get_car_addr_srv_val'", TextView.class);
    target.get_car_addr_content = Utils.findRequiredViewAsType(source, R.id.get_car_addr_content, "field 'get_car_addr_content'", TextView.class);
    // A second pickup-address line, with its own layout and text.
    target.realGetCarAddr_ll = Utils.findRequiredView(source, R.id.realGetCarAddr_ll, "field 'realGetCarAddr_ll'");
    target.realGetCarContent = Utils.findRequiredViewAsType(source, R.id.realGetCarContent, "field 'realGetCarContent'", TextView.class);
    // The return address: layout, service value and address text, bound like the pickup address.
    target.back_car_addr_layout = Utils.findRequiredView(source, R.id.back_car_addr_layout, "field 'back_car_addr_layout'");
    target.back_car_addr_srv_val = Utils.findRequiredViewAsType(source, R.id.back_car_addr_srv_val, "field 'back_car_addr_srv_val'", TextView.class);
    target.back_car_addr_content = Utils.findRequiredViewAsType(source, R.id.back_car_addr_content, "field 'back_car_addr_content'", TextView.class);
    // The YJSY group: layout, title, value and a plain View for its more icon.
    target.YJSY_layout = Utils.findRequiredView(source, R.id.YJSY_layout, "field 'YJSY_layout'");
    target.YJSY_title = Utils.findRequiredViewAsType(source, R.id.YJSY_title, "field 'YJSY_title'", TextView.class);
    target.YJSY_val = Utils.findRequiredViewAsType(source, R.id.YJSY_val, "field 'YJSY_val'", TextView.class);
    target.YJSY_more_icon = Utils.findRequiredView(source, R.id.YJSY_more_icon, "field 'YJSY_more_icon'");
    // The WYBC group: layout, title and value.
    target.WYBC_layout = Utils.findRequiredView(source, R.id.WYBC_layout, "field 'WYBC_layout'");
    target.WYBC_title = Utils.findRequiredViewAsType(source, R.id.WYBC_title, "field 'WYBC_title'", TextView.class);
    target.WYBC_val = Utils.findRequiredViewAsType(source, R.id.WYBC_val, "field 'WYBC_val'", TextView.class);
    // The field name and the id differ here: plan_abc_remind is filled from R.id.plan_abc_remind4.
    target.plan_abc_remind = Utils.findRequiredViewAsType(source, R.id.plan_abc_remind4, "field 'plan_abc_remind'", TextView.class);
    // The last lookup; every field assigned above is cleared again in unbind.
    target.jubaoIcon = Utils.findRequiredView(source, R.id.jubaoIcon, "field 'jubaoIcon'");
  }

  @Override
  public void unbind() {
    SellPart4TimeAddr target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the check above even though this call
    // goes on.
    this.target = null;

    // Setting each field back to null drops the target's references to the views of the released
    // layout.
    target.renter_name = null;
    target.renter_sub_name = null;
    target.renter_remind_val = null;
    target.renter_phone = null;
    target.renter_msg_l = null;
    target.renter_msg_unread = null;
    target.renter_photo = null;
    target.renter_phone_line = null;
    target.renter_msg_line = null;
    target.renter_info_layout = null;
    target.car_info_layout = null;
    target.car_name = null;
    target.car_name_layout = null;
    target.car_sweptVolum = null;
    target.car_plateNum = null;
    target.car_limitMileage = null;
    target.car_photo = null;
    target.gbox_type = null;
    target.car_plan_flag = null;
    target.get_car_time = null;
    target.get_car_time_icon = null;
    target.get_car_time_icon_more = null;
    target.get_car_time_icon_layout = null;
    target.get_car_time_remind = null;
    target.back_car_time = null;
    target.back_car_time_icon = null;
    target.back_car_time_icon_more = null;
    target.back_car_time_icon_layout = null;
    target.back_car_time_remind = null;
    target.take_car_long = null;
    target.QHCFS_icon = null;
    target.QHCFS_layout = null;
    target.QHCFS_val = null;
    target.QHCFS_val_bx = null;
    target.ATJZD_icon = null;
    target.get_car_addr_layout = null;
    target.get_car_addr_srv_val = null;
    target.get_car_addr_content = null;
    target.realGetCarAddr_ll = null;
    target.realGetCarContent = null;
    target.back_car_addr_layout = null;
    target.back_car_addr_srv_val = null;
    target.back_car_addr_content = null;
    target.YJSY_layout = null;
    target.YJSY_title = null;
    target.YJSY_val = null;
    target.YJSY_more_icon = null;
    target.WYBC_layout = null;
    target.WYBC_title = null;
    target.WYBC_val = null;
    target.plan_abc_remind = null;
    target.jubaoIcon = null;
  }
}
