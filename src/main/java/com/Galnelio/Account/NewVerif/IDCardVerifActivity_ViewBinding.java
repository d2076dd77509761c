/*
 * Connects the views of IDCardVerifActivity's layout to that activity's fields and clears them
 * again on unbind. The two-argument constructor looks up each required id under the given root
 * view and stores it in the matching field, typed where a type is given. The one-argument form
 * uses the window's decor view, so it needs the content view to be set already. unbind nulls the
 * stored target first and then every field, so a second unbind throws instead of clearing twice.
 */
package com.Galnelio.Account.NewVerif;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.KeyboardEditText;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.SlowScrollView;

public class IDCardVerifActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private IDCardVerifActivity target;

  public IDCardVerifActivity_ViewBinding(IDCardVerifActivity target) {
    // Searches the whole window, so any matching id anywhere in the activity's view tree is found.
    this(target, target.getWindow().getDecorView());
  }

  public IDCardVerifActivity_ViewBinding(IDCardVerifActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw when an id is absent, naming the quoted field; the
    // typed variants also check that the view is of the given class, such as KeyboardEditText or
    // SlowScrollView below.
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.left_button_icon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'left_button_icon'", ImageView.class);
    target.title_head = Utils.findRequiredView(source, R.id.title_head, "field 'title_head'");
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.verif_statusBars = Utils.findRequiredView(source, R.id.verif_statusBars, "field 'verif_statusBars'");
    target.title_back_g = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'title_back_g'", TextView.class);
    target.verif_linear = Utils.findRequiredViewAsType(source, R.id.verif_linear, "field 'verif_linear'", LinearLayout.class);
    target.verif_camera_click = Utils.findRequiredViewAsType(source, R.id.verif_camera_click, "field 'verif_camera_click'", RelativeLayout.class);
    target.verif_camera_layout = Utils.findRequiredViewAsType(source, R.id.verif_camera_layout, "field 'verif_camera_layout'", LinearLayout.class);
    target.verif_confirm = Utils.findRequiredViewAsType(source, R.id.verif_confirm, "field 'verif_confirm'", TextView.class);
    target.verif_img = Utils.findRequiredViewAsType(source, R.id.verif_img, "field 'verif_img'", RoundImageView.class);
    target.verif_name = Utils.findRequiredViewAsType(source, R.id.verif_name, "field 'verif_name'", EditText.class);
    target.verif_number = Utils.findRequiredViewAsType(source, R.id.verif_number, "field 'verif_number'", KeyboardEditText.class);
    target.verif_other_country = Utils.findRequiredViewAsType(source, R.id.verif_other_country, "field 'verif_other_country'", LinearLayout.class);
    target.verif_describe = Utils.findRequiredViewAsType(source, R.id.verif_describe, "field 'verif_describe'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SlowScrollView.class);
    target.clearName = Utils.findRequiredViewAsType(source, R.id.clearName, "field 'clearName'", LinearLayout.class);
    target.clearNumber = Utils.findRequiredViewAsType(source, R.id.clearNumber, "field 'clearNumber'", LinearLayout.class);
    target.verif_number_linear = Utils.findRequiredViewAsType(source, R.id.verif_number_linear, "field 'verif_number_linear'", RelativeLayout.class);
    target.clearNumber_img = Utils.findRequiredViewAsType(source, R.id.clearNumber_img, "field 'clearNumber_img'", ImageView.class);
    target.tip_ll = Utils.findRequiredViewAsType(source, R.id.tip_ll, "field 'tip_ll'", LinearLayout.class);
    target.tip_title = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tip_title'", TextView.class);
  }

  @Override
  public void unbind() {
    IDCardVerifActivity target = this.target;
    // Guards against unbinding twice, which would otherwise silently clear an already cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds even if a later step fails.
    this.target = null;

    // Drops every view reference so the activity no longer holds views after unbinding.
    target.left_button = null;
    target.left_button_icon = null;
    target.title_head = null;
    target.statusBarView = null;
    target.verif_statusBars = null;
    target.title_back_g = null;
    target.verif_linear = null;
    target.verif_camera_click = null;
    target.verif_camera_layout = null;
    target.verif_confirm = null;
    target.verif_img = null;
    target.verif_name = null;
    target.verif_number = null;
    target.verif_other_country = null;
    target.verif_describe = null;
    target.line = null;
    target.scrollView = null;
    target.clearName = null;
    target.clearNumber = null;
    target.verif_number_linear = null;
    target.clearNumber_img = null;
    target.tip_ll = null;
    target.tip_title = null;
  }
}
