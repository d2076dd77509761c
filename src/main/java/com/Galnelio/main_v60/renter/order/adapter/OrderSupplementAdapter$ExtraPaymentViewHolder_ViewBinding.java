/*
 * Connects an ExtraPaymentViewHolder to the views of one supplement order row and later
 * disconnects them. The constructor looks up each view by its resource id under the given source
 * view and stores it in the holder, cast to the field's type. unbind clears the same fields. Each
 * instance binds one holder, and unbind may run only once.
 */
package com.Galnelio.main_v60.renter.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.RoundImageView;

public class OrderSupplementAdapter$ExtraPaymentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private OrderSupplementAdapter.ExtraPaymentViewHolder target;

  public OrderSupplementAdapter$ExtraPaymentViewHolder_ViewBinding(OrderSupplementAdapter.ExtraPaymentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.carinfoBasicLayout = Utils.findRequiredViewAsType(source, R.id.carinfo_basic_layout, "field 'carinfoBasicLayout'", LinearLayout.class);
    target.orderInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_info_layout, "field 'orderInfoLayout'", RelativeLayout.class);
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RoundImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.carSweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'carSweptVolum'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'carPlateNum'", TextView.class);
    target.carLimitMileage = Utils.findRequiredViewAsType(source, R.id.car_limitMileage, "field 'carLimitMileage'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", FillHeight_ListView.class);
    // line and expand_line are plain View fields, so findRequiredView only checks that a view with
    // the id exists.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvFoldText = Utils.findRequiredViewAsType(source, R.id.tv_fold_text, "field 'tvFoldText'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.expanded_view = Utils.findRequiredViewAsType(source, R.id.expanded_view, "field 'expanded_view'", LinearLayout.class);
    target.expand_line = Utils.findRequiredView(source, R.id.expand_line, "field 'expand_line'");
    target.cb_pay_money = Utils.findRequiredViewAsType(source, R.id.cb_pay_money, "field 'cb_pay_money'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.rlPayMoney = Utils.findRequiredViewAsType(source, R.id.rl_pay_money, "field 'rlPayMoney'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderSupplementAdapter.ExtraPaymentViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so the holder no longer
    // keeps them alive once unbound.
    target.orderNo = null;
    target.statusText = null;
    target.carinfoBasicLayout = null;
    target.orderInfoLayout = null;
    target.carImageView = null;
    target.brandInfo = null;
    target.carSweptVolum = null;
    target.gboxType = null;
    target.carNameLayout = null;
    target.carPlateNum = null;
    target.carLimitMileage = null;
    target.mListView = null;
    target.line = null;
    target.tvFoldText = null;
    target.iv_arrow = null;
    target.expanded_view = null;
    target.expand_line = null;
    target.cb_pay_money = null;
    target.tvPayMoney = null;
    target.rlPayMoney = null;
    target.rootView = null;
  }
}
