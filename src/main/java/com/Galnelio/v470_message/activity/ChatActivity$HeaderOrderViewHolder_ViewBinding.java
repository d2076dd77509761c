/*
 * Finds the order-card views by id under a source view and assigns them to the fields of a
 * ChatActivity.HeaderOrderViewHolder, then sets those fields back to null in unbind. The
 * constructor fails if any view is missing or has the wrong type, and the error names the field.
 * unbind may run once only.
 */
package com.Galnelio.v470_message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

public class ChatActivity$HeaderOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null by the first unbind, and that is how a second call
   * is detected.
   */
  private ChatActivity.HeaderOrderViewHolder target;

  public ChatActivity$HeaderOrderViewHolder_ViewBinding(ChatActivity.HeaderOrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id or a type mismatch throws, and the quoted text names
    // the field in the error.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.order_item_view, "field 'itemView'", LinearLayout.class);
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RoundImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.tv_brandInfo, "field 'brandInfo'", TextView.class);
    target.carSweptVolum = Utils.findRequiredViewAsType(source, R.id.carSweptVolum, "field 'carSweptVolum'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.tv_gboxType, "field 'gboxType'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.tvRentDay = Utils.findRequiredViewAsType(source, R.id.tv_rentDay, "field 'tvRentDay'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity.HeaderOrderViewHolder target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call trips the check above instead of
    // nulling the views again.
    this.target = null;

    target.itemView = null;
    target.carImageView = null;
    target.brandInfo = null;
    target.carSweptVolum = null;
    target.gboxType = null;
    target.carNameLayout = null;
    target.tvRentDay = null;
    target.tvOrderNo = null;
  }
}
