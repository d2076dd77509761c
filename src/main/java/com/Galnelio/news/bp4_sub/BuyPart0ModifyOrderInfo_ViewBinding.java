/*
 * Connects BuyPart0ModifyOrderInfo's four @BindView fields to views under the given root, and
 * disconnects them on unbind. ButterKnife.bind(this, rootView) in that class's constructor relies
 * on this class.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuyPart0ModifyOrderInfo_ViewBinding implements Unbinder {
  private BuyPart0ModifyOrderInfo target;

  public BuyPart0ModifyOrderInfo_ViewBinding(BuyPart0ModifyOrderInfo target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, so the layout must contain all
    // four views.
    target.mod_order_info_layout = Utils.findRequiredView(source, R.id.mod_order_info_layout, "field 'mod_order_info_layout'");
    target.mod_order_info_txt = Utils.findRequiredViewAsType(source, R.id.mod_order_info_txt, "field 'mod_order_info_txt'", TextView.class);
    target.mod_order_info_icon_layout = Utils.findRequiredView(source, R.id.mod_order_info_icon_layout, "field 'mod_order_info_icon_layout'");
    target.mod_order_info_icon = Utils.findRequiredViewAsType(source, R.id.mod_order_info_icon, "field 'mod_order_info_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyPart0ModifyOrderInfo target = this.target;
    // unbind works only once: it nulls the target's fields, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mod_order_info_layout = null;
    target.mod_order_info_txt = null;
    target.mod_order_info_icon_layout = null;
    target.mod_order_info_icon = null;
  }
}
