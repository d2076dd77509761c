/*
 * Binds the chat screen's views into ChatActivity fields and clears them again. A binding is
 * created with the activity, optionally with an explicit root view. It looks up each view by its
 * layout id and assigns it to the matching package-visible field. unbind() later nulls every one
 * of those fields and can run only once per binding, since it drops its own target reference
 * first.
 */
package com.Galnelio.v470_message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.v470_message.widget.ChatInput;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.xView.XListView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; null after unbind(), which is how a second unbind()
   * call is detected.
   */
  private ChatActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's whole view hierarchy; this has to run after setContentView has installed the
   * layout, or the required lookups below fail.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is a required one: if an id is missing from source or its view has a
   * different class, the ButterKnife helper throws and the binding is not completed, and the
   * quoted field description is what appears in that error message.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", XListView.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'inputPanel'", ChatInput.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", LinearLayout.class);
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
    target.orderIndicator = Utils.findRequiredViewAsType(source, R.id.order_indicator, "field 'orderIndicator'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.orderHeaderView = Utils.findRequiredViewAsType(source, R.id.order_header_view, "field 'orderHeaderView'", LinearLayout.class);
    target.couponTipsLayout = Utils.findRequiredViewAsType(source, R.id.coupon_tips_layout, "field 'couponTipsLayout'", LinearLayout.class);
    target.tv_coupon_header_tips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_header_tips, "field 'tv_coupon_header_tips'", TextView.class);
    target.couponHeaderView = Utils.findRequiredViewAsType(source, R.id.coupon_header_view, "field 'couponHeaderView'", LinearLayout.class);
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RoundImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.carSweptVolum = Utils.findRequiredViewAsType(source, R.id.carSweptVolum, "field 'carSweptVolum'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gboxType, "field 'gboxType'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.carPlateNum, "field 'carPlateNum'", TextView.class);
    target.priceValueNew = Utils.findRequiredViewAsType(source, R.id.price_value_new, "field 'priceValueNew'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.buttonOrder = Utils.findRequiredViewAsType(source, R.id.buttonOrder, "field 'buttonOrder'", TextView.class);
    target.coupon_list_layout = Utils.findRequiredViewAsType(source, R.id.coupon_list_layout, "field 'coupon_list_layout'", RelativeLayout.class);
    // These three are bound as plain View without a type check, so any view class found at these
    // ids is accepted.
    target.yhq_value1 = Utils.findRequiredView(source, R.id.yhq_value1, "field 'yhq_value1'");
    target.yhq_value2 = Utils.findRequiredView(source, R.id.yhq_value2, "field 'yhq_value2'");
    target.yhq_value3 = Utils.findRequiredView(source, R.id.yhq_value3, "field 'yhq_value3'");
    target.tv_coupon_footer_tips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_footer_tips, "field 'tv_coupon_footer_tips'", TextView.class);
    target.header_tip_view = Utils.findRequiredViewAsType(source, R.id.header_tip_view, "field 'header_tip_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before nulling the fields makes a repeated
    // unbind() fail fast with IllegalStateException instead of running again.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to its views; any code reading
    // these fields after unbind() sees null.
    target.leftButton = null;
    target.chatList = null;
    target.inputPanel = null;
    target.tvTitle = null;
    target.rightButton = null;
    target.titleHead = null;
    target.orderIndicator = null;
    target.mViewPager = null;
    target.orderHeaderView = null;
    target.couponTipsLayout = null;
    target.tv_coupon_header_tips = null;
    target.couponHeaderView = null;
    target.carImageView = null;
    target.brandInfo = null;
    target.carSweptVolum = null;
    target.gboxType = null;
    target.carNameLayout = null;
    target.carPlateNum = null;
    target.priceValueNew = null;
    target.priceLayout = null;
    target.buttonOrder = null;
    target.coupon_list_layout = null;
    target.yhq_value1 = null;
    target.yhq_value2 = null;
    target.yhq_value3 = null;
    target.tv_coupon_footer_tips = null;
    target.header_tip_view = null;
  }
}
