/*
 * Copies the four child views of one payment row into a PayItemHolder's fields and clears them
 * again on unbind. Each lookup fails at once if the row layout lacks that id or the view has
 * another type.
 */
package com.Galnelio.main_v60.app_setting.pay_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PaySettingActivity$PayItemHolder_ViewBinding implements Unbinder {
  private PaySettingActivity.PayItemHolder target;

  public PaySettingActivity$PayItemHolder_ViewBinding(PaySettingActivity.PayItemHolder target,
      View source) {
    this.target = target;

    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'itemIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'itemTitle'", TextView.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'itemArrow'", ImageView.class);
    target.itemMove = Utils.findRequiredViewAsType(source, R.id.img_move, "field 'itemMove'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaySettingActivity.PayItemHolder target = this.target;
    // A second unbind call throws, because the first call set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemTitle = null;
    target.itemArrow = null;
    target.itemMove = null;
  }
}
