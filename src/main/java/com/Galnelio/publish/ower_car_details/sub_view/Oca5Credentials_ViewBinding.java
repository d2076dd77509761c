/*
 * Binds the view fields of an Oca5Credentials instance to views inside a given root view, and
 * later clears them. The constructor looks up seven groups of four views (layout, red icon, value
 * icon and value text) by resource id and writes each one straight into the target's fields.
 * unbind nulls those same fields. The binder keeps the target between the two calls, so unbind can
 * succeed only once per binder.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Oca5Credentials_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a repeated
   * call.
   */
  private Oca5Credentials target;

  /**
   * source must contain every listed id. A missing view makes the lookup throw, which leaves the
   * target partly bound: the fields assigned before the failing line are set and the rest stay as
   * they were.
   */
  public Oca5Credentials_ViewBinding(Oca5Credentials target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if the id is absent from source,
    // e.g. a layout without car_XSZ_layout fails here before any later group is bound.
    target.car_XSZ_layout = Utils.findRequiredView(source, R.id.car_XSZ_layout, "field 'car_XSZ_layout'");
    target.car_XSZ_redIcon = Utils.findRequiredView(source, R.id.car_XSZ_redIcon, "field 'car_XSZ_redIcon'");
    target.car_XSZ_value_icon = Utils.findRequiredView(source, R.id.car_XSZ_value_icon, "field 'car_XSZ_value_icon'");
    // The value views are fetched with a type so the field can be a TextView; a view with this id
    // that is not a TextView fails the cast inside the lookup instead of later at use.
    target.car_XSZ_value = Utils.findRequiredViewAsType(source, R.id.car_XSZ_value, "field 'car_XSZ_value'", TextView.class);
    target.car_JQXBD_layout = Utils.findRequiredView(source, R.id.car_JQXBD_layout, "field 'car_JQXBD_layout'");
    target.car_JQXBD_redIcon = Utils.findRequiredView(source, R.id.car_JQXBD_redIcon, "field 'car_JQXBD_redIcon'");
    target.car_JQXBD_value_icon = Utils.findRequiredView(source, R.id.car_JQXBD_value_icon, "field 'car_JQXBD_value_icon'");
    target.car_JQXBD_value = Utils.findRequiredViewAsType(source, R.id.car_JQXBD_value, "field 'car_JQXBD_value'", TextView.class);
    target.car_SYXBD_layout = Utils.findRequiredView(source, R.id.car_SYXBD_layout, "field 'car_SYXBD_layout'");
    target.car_SYXBD_redIcon = Utils.findRequiredView(source, R.id.car_SYXBD_redIcon, "field 'car_SYXBD_redIcon'");
    target.car_SYXBD_value_icon = Utils.findRequiredView(source, R.id.car_SYXBD_value_icon, "field 'car_SYXBD_value_icon'");
    target.car_SYXBD_value = Utils.findRequiredViewAsType(source, R.id.car_SYXBD_value, "field 'car_SYXBD_value'", TextView.class);
    target.car_NJBZ_layout = Utils.findRequiredView(source, R.id.car_NJBZ_layout, "field 'car_NJBZ_layout'");
    target.car_NJBZ_redIcon = Utils.findRequiredView(source, R.id.car_NJBZ_redIcon, "field 'car_NJBZ_redIcon'");
    target.car_NJBZ_value_icon = Utils.findRequiredView(source, R.id.car_NJBZ_value_icon, "field 'car_NJBZ_value_icon'");
    target.car_NJBZ_value = Utils.findRequiredViewAsType(source, R.id.car_NJBZ_value, "field 'car_NJBZ_value'", TextView.class);
    target.car_WXJCZM_layout = Utils.findRequiredView(source, R.id.car_WXJCZM_layout, "field 'car_WXJCZM_layout'");
    target.car_WXJCZM_redIcon = Utils.findRequiredView(source, R.id.car_WXJCZM_redIcon, "field 'car_WXJCZM_redIcon'");
    target.car_WXJCZM_value_icon = Utils.findRequiredView(source, R.id.car_WXJCZM_value_icon, "field 'car_WXJCZM_value_icon'");
    target.car_WXJCZM_value = Utils.findRequiredViewAsType(source, R.id.car_WXJCZM_value, "field 'car_WXJCZM_value'", TextView.class);
    target.car_CZSQWT_layout = Utils.findRequiredView(source, R.id.car_CZSQWT_layout, "field 'car_CZSQWT_layout'");
    target.car_CZSQWT_redIcon = Utils.findRequiredView(source, R.id.car_CZSQWT_redIcon, "field 'car_CZSQWT_redIcon'");
    target.car_CZSQWT_value_icon = Utils.findRequiredView(source, R.id.car_CZSQWT_value_icon, "field 'car_CZSQWT_value_icon'");
    target.car_CZSQWT_value = Utils.findRequiredViewAsType(source, R.id.car_CZSQWT_value, "field 'car_CZSQWT_value'", TextView.class);
    target.car_QTZP_layout = Utils.findRequiredView(source, R.id.car_QTZP_layout, "field 'car_QTZP_layout'");
    target.car_QTZP_redIcon = Utils.findRequiredView(source, R.id.car_QTZP_redIcon, "field 'car_QTZP_redIcon'");
    target.car_QTZP_value_icon = Utils.findRequiredView(source, R.id.car_QTZP_value_icon, "field 'car_QTZP_value_icon'");
    target.car_QTZP_value = Utils.findRequiredViewAsType(source, R.id.car_QTZP_value, "field 'car_QTZP_value'", TextView.class);
  }

  /**
   * Drops the view references so the target stops holding the view tree; the target must not touch
   * these fields afterwards.
   */
  @Override
  public void unbind() {
    Oca5Credentials target = this.target;
    // A second unbind on the same binder ends here, because the first call already cleared the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step failed, a repeat call would
    // still be refused.
    this.target = null;

    // Nulls the same 28 fields the constructor set, group by group in the same order.
    target.car_XSZ_layout = null;
    target.car_XSZ_redIcon = null;
    target.car_XSZ_value_icon = null;
    target.car_XSZ_value = null;
    target.car_JQXBD_layout = null;
    target.car_JQXBD_redIcon = null;
    target.car_JQXBD_value_icon = null;
    target.car_JQXBD_value = null;
    target.car_SYXBD_layout = null;
    target.car_SYXBD_redIcon = null;
    target.car_SYXBD_value_icon = null;
    target.car_SYXBD_value = null;
    target.car_NJBZ_layout = null;
    target.car_NJBZ_redIcon = null;
    target.car_NJBZ_value_icon = null;
    target.car_NJBZ_value = null;
    target.car_WXJCZM_layout = null;
    target.car_WXJCZM_redIcon = null;
    target.car_WXJCZM_value_icon = null;
    target.car_WXJCZM_value = null;
    target.car_CZSQWT_layout = null;
    target.car_CZSQWT_redIcon = null;
    target.car_CZSQWT_value_icon = null;
    target.car_CZSQWT_value = null;
    target.car_QTZP_layout = null;
    target.car_QTZP_redIcon = null;
    target.car_QTZP_value_icon = null;
    target.car_QTZP_value = null;
  }
}
