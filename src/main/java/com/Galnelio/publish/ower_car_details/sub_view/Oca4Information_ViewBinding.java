/*
 * Connects an Oca4Information instance to the views of an inflated layout and later releases them.
 * The constructor looks up each of twenty-seven views by resource id inside the given source view
 * and stores it in a field of the target. unbind then drops the target and sets each of those
 * fields back to null. A binding is created once with its source view and can be unbound only
 * once, since a second unbind throws.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Oca4Information_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private Oca4Information target;

  /**
   * Every lookup here is required. Butterknife's Utils throws an IllegalStateException when an id
   * is absent from source, and the quoted description names the field in that message, so the
   * layout must contain all of these ids.
   */
  public Oca4Information_ViewBinding(Oca4Information target, View source) {
    this.target = target;

    target.car_planABC_ll = Utils.findRequiredView(source, R.id.car_planABC_ll, "field 'car_planABC_ll'");
    target.car_planABC_remind = Utils.findRequiredView(source, R.id.car_planABC_remind, "field 'car_planABC_remind'");
    // The AsType variant also casts the found view to the given class and fails the same way if
    // the view has another type. The plain variant, used here for layouts and icons, keeps the
    // type View.
    target.car_planABC_value = Utils.findRequiredViewAsType(source, R.id.car_planABC_value, "field 'car_planABC_value'", TextView.class);
    target.car_planABC_flag = Utils.findRequiredViewAsType(source, R.id.car_planABC_flag, "field 'car_planABC_flag'", TextView.class);
    target.car_planABC_beizhu = Utils.findRequiredViewAsType(source, R.id.car_planABC_beizhu, "field 'car_planABC_beizhu'", TextView.class);
    target.car_baseinfo_layout = Utils.findRequiredView(source, R.id.car_baseinfo_layout, "field 'car_baseinfo_layout'");
    target.car_baseinfo_value = Utils.findRequiredViewAsType(source, R.id.car_baseinfo_value, "field 'car_baseinfo_value'", TextView.class);
    target.car_MOD_ll = Utils.findRequiredView(source, R.id.car_MOD_ll, "field 'car_MOD_ll'");
    target.car_MOD_redIcon = Utils.findRequiredView(source, R.id.car_MOD_redIcon, "field 'car_MOD_redIcon'");
    target.car_MOD_value = Utils.findRequiredViewAsType(source, R.id.car_MOD_value, "field 'car_MOD_value'", TextView.class);
    target.car_pic_layout = Utils.findRequiredView(source, R.id.car_pic_layout, "field 'car_pic_layout'");
    target.car_pic_redIcon = Utils.findRequiredView(source, R.id.car_pic_redIcon, "field 'car_pic_redIcon'");
    target.car_pic_value = Utils.findRequiredViewAsType(source, R.id.car_pic_value, "field 'car_pic_value'", TextView.class);
    target.car_explain_layout = Utils.findRequiredView(source, R.id.car_explain_layout, "field 'car_explain_layout'");
    target.car_explain_redIcon = Utils.findRequiredView(source, R.id.car_explain_redIcon, "field 'car_explain_redIcon'");
    target.car_explain_value = Utils.findRequiredViewAsType(source, R.id.car_explain_value, "field 'car_explain_value'", TextView.class);
    target.car_remark_layout = Utils.findRequiredView(source, R.id.car_remark_layout, "field 'car_remark_layout'");
    target.car_remark_value = Utils.findRequiredViewAsType(source, R.id.car_remark_value, "field 'car_remark_value'", TextView.class);
    target.car_guide_layout = Utils.findRequiredView(source, R.id.car_guide_layout, "field 'car_guide_layout'");
    target.car_guide_value = Utils.findRequiredViewAsType(source, R.id.car_guide_value, "field 'car_guide_value'", TextView.class);
    target.ota_package_store_ll = Utils.findRequiredView(source, R.id.ota_package_store_ll, "field 'ota_package_store_ll'");
    // The checkbox is cast to ImageView, unlike the other typed lookups, which all expect
    // TextView.
    target.ota_package_store_checkbox = Utils.findRequiredViewAsType(source, R.id.ota_package_store_checkbox, "field 'ota_package_store_checkbox'", ImageView.class);
    target.ota_package_store_icon = Utils.findRequiredView(source, R.id.ota_package_store_icon, "field 'ota_package_store_icon'");
    target.ota_package_store2_more = Utils.findRequiredView(source, R.id.ota_package_store2_more, "field 'ota_package_store2_more'");
    target.ota_package_store2_ll = Utils.findRequiredView(source, R.id.ota_package_store2_ll, "field 'ota_package_store2_ll'");
    target.ota_package_store2_value1 = Utils.findRequiredViewAsType(source, R.id.ota_package_store2_value1, "field 'ota_package_store2_value1'", TextView.class);
    target.ota_package_store2_value2 = Utils.findRequiredViewAsType(source, R.id.ota_package_store2_value2, "field 'ota_package_store2_value2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the view fields are reset,
    // so a second call finds null and throws instead of clearing again.
    Oca4Information target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the target no longer holds the views once the binding is released.
    // The list matches the constructor's lookups one for one.
    target.car_planABC_ll = null;
    target.car_planABC_remind = null;
    target.car_planABC_value = null;
    target.car_planABC_flag = null;
    target.car_planABC_beizhu = null;
    target.car_baseinfo_layout = null;
    target.car_baseinfo_value = null;
    target.car_MOD_ll = null;
    target.car_MOD_redIcon = null;
    target.car_MOD_value = null;
    target.car_pic_layout = null;
    target.car_pic_redIcon = null;
    target.car_pic_value = null;
    target.car_explain_layout = null;
    target.car_explain_redIcon = null;
    target.car_explain_value = null;
    target.car_remark_layout = null;
    target.car_remark_value = null;
    target.car_guide_layout = null;
    target.car_guide_value = null;
    target.ota_package_store_ll = null;
    target.ota_package_store_checkbox = null;
    target.ota_package_store_icon = null;
    target.ota_package_store2_more = null;
    target.ota_package_store2_ll = null;
    target.ota_package_store2_value1 = null;
    target.ota_package_store2_value2 = null;
  }
}
