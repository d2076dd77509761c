/*
 * Binds OrderSupplementActivity's view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, which holds everything set
 * with setContentView. The two-argument one searches any given root. Each Utils.findRequired
 * lookup throws when an id is missing or has the wrong type, so the layout must hold every id.
 * unbind nulls each field and the target, so a second call throws IllegalStateException.
 */
package com.Galnelio.main_v60.renter.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class OrderSupplementActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can clear the activity's fields; it is null after the first unbind.
   */
  private OrderSupplementActivity target;

  public OrderSupplementActivity_ViewBinding(OrderSupplementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSupplementActivity_ViewBinding(OrderSupplementActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    // These three are looked up without a type check because the fields are plain View.
    target.rightButton = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all_view, "field 'selectAll'", LinearLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.confirmBt = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt'");
    target.noneOrderLayout = Utils.findRequiredViewAsType(source, R.id.none_order_layout, "field 'noneOrderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderSupplementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.rightButton = null;
    target.titleText = null;
    target.statusBarView = null;
    target.mListView = null;
    target.selectAll = null;
    target.cbSelectAll = null;
    target.tvPayMoney = null;
    target.confirmBt = null;
    target.noneOrderLayout = null;
  }
}
