/*
 * Binds the thirteen title bar views of Oca0TitleView by id within a given source view, and unbind
 * nulls the same fields again.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Holds the target only until unbind; the reference also serves as the bound or unbound flag.
 */
public class Oca0TitleView_ViewBinding implements Unbinder {
  private Oca0TitleView target;

  /**
   * Only a source-view constructor exists because the target is a plain object rather than an
   * activity; Oca0TitleView binds with the content view it receives.
   */
  public Oca0TitleView_ViewBinding(Oca0TitleView target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView; a missing id fails here with a message naming the
    // field, so the layout must contain every id.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.mode_transparent = Utils.findRequiredView(source, R.id.mode_transparent, "field 'mode_transparent'");
    target.left_button_a = Utils.findRequiredView(source, R.id.left_button_a, "field 'left_button_a'");
    // Typed fields are also cast to the declared class, so an id bound to a different widget type
    // fails at bind time rather than on first use.
    target.right_button_a1_icon = Utils.findRequiredViewAsType(source, R.id.right_button_a1_icon, "field 'right_button_a1_icon'", ImageView.class);
    target.right_button_a2_icon = Utils.findRequiredViewAsType(source, R.id.right_button_a2_icon, "field 'right_button_a2_icon'", ImageView.class);
    target.mode_white = Utils.findRequiredView(source, R.id.mode_white, "field 'mode_white'");
    target.left_button_b = Utils.findRequiredView(source, R.id.left_button_b, "field 'left_button_b'");
    target.title_b = Utils.findRequiredViewAsType(source, R.id.title_b, "field 'title_b'", TextView.class);
    target.right_button_b1_icon = Utils.findRequiredViewAsType(source, R.id.right_button_b1_icon, "field 'right_button_b1_icon'", ImageView.class);
    target.right_button_b2_icon = Utils.findRequiredViewAsType(source, R.id.right_button_b2_icon, "field 'right_button_b2_icon'", ImageView.class);
    target.mode_white_sub_line = Utils.findRequiredView(source, R.id.mode_white_sub_line, "field 'mode_white_sub_line'");
    target.car_special_setting_layout = Utils.findRequiredView(source, R.id.car_special_setting_layout, "field 'car_special_setting_layout'");
    target.car_special_setting_title = Utils.findRequiredViewAsType(source, R.id.car_special_setting_title, "field 'car_special_setting_title'", TextView.class);
  }

  @Override
  public void unbind() {
    Oca0TitleView target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, which drops the target's view references.
    target.statusBarView = null;
    target.mode_transparent = null;
    target.left_button_a = null;
    target.right_button_a1_icon = null;
    target.right_button_a2_icon = null;
    target.mode_white = null;
    target.left_button_b = null;
    target.title_b = null;
    target.right_button_b1_icon = null;
    target.right_button_b2_icon = null;
    target.mode_white_sub_line = null;
    target.car_special_setting_layout = null;
    target.car_special_setting_title = null;
  }
}
