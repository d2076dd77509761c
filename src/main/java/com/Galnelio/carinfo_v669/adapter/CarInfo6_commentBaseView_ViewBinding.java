/*
 * Looks up the review section's eleven views in the inflated layout and assigns them to the view's
 * fields when constructed. It nulls all of them in unbind, which throws if called a second time.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo6_commentBaseView_ViewBinding implements Unbinder {
  private CarInfo6_commentBaseView target;

  public CarInfo6_commentBaseView_ViewBinding(CarInfo6_commentBaseView target, View source) {
    this.target = target;

    // Each required lookup stops construction if its id is missing from source or the view has
    // another class.
    target.eval_ll = Utils.findRequiredViewAsType(source, R.id.eval_ll, "field 'eval_ll'", LinearLayout.class);
    target.evaluate_fenshu = Utils.findRequiredViewAsType(source, R.id.evaluate_fenshu, "field 'evaluate_fenshu'", TextView.class);
    target.evaluate_count = Utils.findRequiredViewAsType(source, R.id.evaluate_count, "field 'evaluate_count'", TextView.class);
    // The "view all" link and the content block are fetched as plain View without a type check,
    // matching their field types.
    target.evaluate_more_ll = Utils.findRequiredView(source, R.id.evaluate_more_ll, "field 'evaluate_more_ll'");
    target.evaluate_content_ll = Utils.findRequiredView(source, R.id.evaluate_content_ll, "field 'evaluate_content_ll'");
    target.evaluate_persion_photo = Utils.findRequiredViewAsType(source, R.id.evaluate_persion_photo, "field 'evaluate_persion_photo'", ImageView.class);
    target.evaluate_persion_name = Utils.findRequiredViewAsType(source, R.id.evaluate_persion_name, "field 'evaluate_persion_name'", TextView.class);
    target.evaluate_mod_time = Utils.findRequiredViewAsType(source, R.id.evaluate_mod_time, "field 'evaluate_mod_time'", TextView.class);
    // This must be a LinearLayout, since setView adds stars and tag chips to it with
    // LinearLayout.LayoutParams.
    target.evaluate_flags = Utils.findRequiredViewAsType(source, R.id.evaluate_flags, "field 'evaluate_flags'", LinearLayout.class);
    target.evaluate_info_txt = Utils.findRequiredViewAsType(source, R.id.evaluate_info_txt, "field 'evaluate_info_txt'", TextView.class);
    // Layout id server_center_layout is bound to the field serverCenterLayout, so renaming either
    // one means changing this line.
    target.serverCenterLayout = Utils.findRequiredViewAsType(source, R.id.server_center_layout, "field 'serverCenterLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarInfo6_commentBaseView target = this.target;
    // target is cleared before the fields are nulled, so a repeat call fails here instead of
    // touching a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eval_ll = null;
    target.evaluate_fenshu = null;
    target.evaluate_count = null;
    target.evaluate_more_ll = null;
    target.evaluate_content_ll = null;
    target.evaluate_persion_photo = null;
    target.evaluate_persion_name = null;
    target.evaluate_mod_time = null;
    target.evaluate_flags = null;
    target.evaluate_info_txt = null;
    target.serverCenterLayout = null;
  }
}
