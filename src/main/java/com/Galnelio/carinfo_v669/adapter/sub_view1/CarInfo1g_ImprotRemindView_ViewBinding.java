/*
 * Connects a CarInfo1g_ImprotRemindView to its layout. The constructor finds the banner container
 * and image and the three membership-plus views by id inside source; each lookup is required, so a
 * missing id fails with the field's name. unbind clears the target reference first and then nulls
 * each field, so a second unbind throws.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo1g_ImprotRemindView_ViewBinding implements Unbinder {
  private CarInfo1g_ImprotRemindView target;

  public CarInfo1g_ImprotRemindView_ViewBinding(CarInfo1g_ImprotRemindView target, View source) {
    this.target = target;

    // The two container views are found as plain Views, because they are only shown, hidden and
    // clicked.
    target.importRemindImage_ll = Utils.findRequiredView(source, R.id.importRemindImage_ll, "field 'importRemindImage_ll'");
    target.importRemindImage = Utils.findRequiredViewAsType(source, R.id.importRemindImage, "field 'importRemindImage'", ImageView.class);
    target.open_plus_ll = Utils.findRequiredView(source, R.id.open_plus_ll, "field 'open_plus_ll'");
    target.open_plus_msg = Utils.findRequiredViewAsType(source, R.id.open_plus_msg, "field 'open_plus_msg'", TextView.class);
    target.open_plus_btn = Utils.findRequiredViewAsType(source, R.id.open_plus_btn, "field 'open_plus_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo1g_ImprotRemindView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.importRemindImage_ll = null;
    target.importRemindImage = null;
    target.open_plus_ll = null;
    target.open_plus_msg = null;
    target.open_plus_btn = null;
  }
}
