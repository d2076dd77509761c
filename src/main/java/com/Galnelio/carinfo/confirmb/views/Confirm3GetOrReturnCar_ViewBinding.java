/*
 * Binds the pick-up and return-car views to fields on a Confirm3GetOrReturnCar and routes seven
 * clickable views to its single onClick. The constructor finds every view by id in source and
 * assigns them in order. Five click views are also stored on the target, while atGetCarLayout and
 * returnCarAddressLayout have only a listener and no target field. Each click view is kept in a
 * private field so that unbind can detach its listener after the target's fields are nulled.
 * unbind throws if it is called a second time.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

public class Confirm3GetOrReturnCar_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind. A null value here is what marks the
   * bindings as cleared.
   */
  private Confirm3GetOrReturnCar target;

  /**
   * These private fields reuse the target's field names but are separate references. They exist
   * only so unbind can reach each click view after the target's fields are nulled.
   */
  private View sel_qh_view;

  private View unsel_qh_view;

  private View limitLine_layout;

  private View zhizhu_qh_Layout;

  private View zhizhu_bj_Layout;

  /**
   * atGetCarLayout and returnCarAddressLayout have no field on the target, so these private
   * references are the only handle unbind has for removing their listeners.
   */
  private View atGetCarLayout;

  private View returnCarAddressLayout;

  public Confirm3GetOrReturnCar_ViewBinding(Confirm3GetOrReturnCar target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredViewAsType throw an IllegalStateException with the field
    // description. A view of the wrong type makes it throw as well.
    target.qhTypeTitleLayout = Utils.findRequiredViewAsType(source, R.id.qhTypeTitleLayout, "field 'qhTypeTitleLayout'", RelativeLayout.class);
    // Looked up once with findRequiredView and then cast, so the same View object serves as the
    // target field, the private reference and the listener host.
    view = Utils.findRequiredView(source, R.id.sel_qh_view, "field 'sel_qh_view' and method 'onClick'");
    target.sel_qh_view = Utils.castView(view, R.id.sel_qh_view, "field 'sel_qh_view'", BubbleRelativeLayout.class);
    sel_qh_view = view;
    // All seven debounced listeners in this constructor call target.onClick with the clicked view
    // as the argument. That view is the only way to tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getCarHorizontalLine = Utils.findRequiredViewAsType(source, R.id.getCarHorizontalLine, "field 'getCarHorizontalLine'", BubbleLinearLayout.class);
    target.qh_top_icon = Utils.findRequiredViewAsType(source, R.id.qh_top_icon, "field 'qh_top_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unsel_qh_view, "field 'unsel_qh_view' and method 'onClick'");
    target.unsel_qh_view = Utils.castView(view, R.id.unsel_qh_view, "field 'unsel_qh_view'", BubbleRelativeLayout.class);
    unsel_qh_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.returnHorizontalLine = Utils.findRequiredViewAsType(source, R.id.returnHorizontalLine, "field 'returnHorizontalLine'", BubbleLinearLayout.class);
    // Bound without a type check, so this field is a plain View.
    target.selfHelpQhTitle = Utils.findRequiredView(source, R.id.selfHelpQhTitle, "field 'selfHelpQhTitle'");
    target.at_qh_layout = Utils.findRequiredViewAsType(source, R.id.at_qh_layout, "field 'at_qh_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.limitLine_layout, "field 'limitLine_layout' and method 'onClick'");
    // The view must be a BubbleLinearLayout from the bubbleview library, or castView throws.
    target.limitLine_layout = Utils.castView(view, R.id.limitLine_layout, "field 'limitLine_layout'", BubbleLinearLayout.class);
    limitLine_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.limitLineIcon = Utils.findRequiredViewAsType(source, R.id.limitLineIcon, "field 'limitLineIcon'", ImageView.class);
    target.limitLine = Utils.findRequiredViewAsType(source, R.id.limitLine, "field 'limitLine'", TextView.class);
    target.limitLineRight = Utils.findRequiredViewAsType(source, R.id.limitLineRight, "field 'limitLineRight'", ImageView.class);
    target.getCarAddressText = Utils.findRequiredViewAsType(source, R.id.getCarAddressText, "field 'getCarAddressText'", TextView.class);
    target.returnCarAddressText = Utils.findRequiredViewAsType(source, R.id.returnCarAddressText, "field 'returnCarAddressText'", TextView.class);
    target.qh_fy_layout = Utils.findRequiredViewAsType(source, R.id.qh_fy_layout, "field 'qh_fy_layout'", LinearLayout.class);
    target.v51_platform_coupon_layout = Utils.findRequiredViewAsType(source, R.id.v51_platform_coupon_layout, "field 'v51_platform_coupon_layout'", LinearLayout.class);
    target.gr_discount_amount = Utils.findRequiredViewAsType(source, R.id.gr_discount_amount, "field 'gr_discount_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhizhu_qh_Layout, "field 'zhizhu_qh_Layout' and method 'onClick'");
    target.zhizhu_qh_Layout = Utils.castView(view, R.id.zhizhu_qh_Layout, "field 'zhizhu_qh_Layout'", LinearLayout.class);
    zhizhu_qh_Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhizhuAddress = Utils.findRequiredViewAsType(source, R.id.zhizhuAddress, "field 'zhizhuAddress'", TextView.class);
    // The description mentions both a field and the onClick method, so the error text for a
    // missing view names both uses.
    view = Utils.findRequiredView(source, R.id.zhizhu_bj_Layout, "field 'zhizhu_bj_Layout' and method 'onClick'");
    // Unlike the other click views, this one is assigned without castView, so any View type is
    // accepted under this id.
    target.zhizhu_bj_Layout = view;
    zhizhu_bj_Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bjAddress = Utils.findRequiredViewAsType(source, R.id.bjAddress, "field 'bjAddress'", TextView.class);
    target.getCarText = Utils.findRequiredViewAsType(source, R.id.getCarText, "field 'getCarText'", TextView.class);
    target.returnCarText = Utils.findRequiredViewAsType(source, R.id.returnCarText, "field 'returnCarText'", TextView.class);
    target.qhRootView = Utils.findRequiredViewAsType(source, R.id.qhRootView, "field 'qhRootView'", LinearLayout.class);
    target.v655_mfsq_img = Utils.findRequiredViewAsType(source, R.id.v655_mfsq_img, "field 'v655_mfsq_img'", ImageView.class);
    // Divider-style views like this one are bound as plain View, just as sq_discount_line and
    // v655_sqbt_icon are below.
    target.v655_sqBt_line = Utils.findRequiredView(source, R.id.v655_sqBt_line, "field 'v655_sqBt_line'");
    target.v655_sqBt_Layout = Utils.findRequiredViewAsType(source, R.id.v655_sqBt_Layout, "field 'v655_sqBt_Layout'", LinearLayout.class);
    target.sq_discount_line = Utils.findRequiredView(source, R.id.sq_discount_line, "field 'sq_discount_line'");
    target.v655_sqbt_name = Utils.findRequiredViewAsType(source, R.id.v655_sqbt_name, "field 'v655_sqbt_name'", TextView.class);
    target.v655_sqbt_icon = Utils.findRequiredView(source, R.id.v655_sqbt_icon, "field 'v655_sqbt_icon'");
    target.v655_sqbt_money = Utils.findRequiredViewAsType(source, R.id.v655_sqbt_money, "field 'v655_sqbt_money'", TextView.class);
    // A method-only binding: the description names just onClick, and the view is never stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.atGetCarLayout, "method 'onClick'");
    atGetCarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Second method-only binding. Its listener, like every other one here, ends in the same
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.returnCarAddressLayout, "method 'onClick'");
    returnCarAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before the target's fields are cleared, so an exception in a second call
    // happens before any work is repeated.
    Confirm3GetOrReturnCar target = this.target;
    // Calling unbind twice, or after a constructor that threw, ends here. A throwing constructor
    // returns no binding whose unbind could be called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are cleared. The two method-only views have no
    // target field, so nothing is nulled for them here.
    target.qhTypeTitleLayout = null;
    target.sel_qh_view = null;
    target.getCarHorizontalLine = null;
    target.qh_top_icon = null;
    target.unsel_qh_view = null;
    target.returnHorizontalLine = null;
    target.selfHelpQhTitle = null;
    target.at_qh_layout = null;
    target.limitLine_layout = null;
    target.limitLineIcon = null;
    target.limitLine = null;
    target.limitLineRight = null;
    target.getCarAddressText = null;
    target.returnCarAddressText = null;
    target.qh_fy_layout = null;
    target.v51_platform_coupon_layout = null;
    target.gr_discount_amount = null;
    target.zhizhu_qh_Layout = null;
    target.zhizhuAddress = null;
    target.zhizhu_bj_Layout = null;
    target.bjAddress = null;
    target.getCarText = null;
    target.returnCarText = null;
    target.qhRootView = null;
    target.v655_mfsq_img = null;
    target.v655_sqBt_line = null;
    target.v655_sqBt_Layout = null;
    target.sq_discount_line = null;
    target.v655_sqbt_name = null;
    target.v655_sqbt_icon = null;
    target.v655_sqbt_money = null;

    // Removing each listener drops the anonymous listener that captured target, so the views no
    // longer keep the target reachable. The private reference is nulled only after its listener is
    // gone.
    sel_qh_view.setOnClickListener(null);
    sel_qh_view = null;
    unsel_qh_view.setOnClickListener(null);
    unsel_qh_view = null;
    limitLine_layout.setOnClickListener(null);
    limitLine_layout = null;
    zhizhu_qh_Layout.setOnClickListener(null);
    zhizhu_qh_Layout = null;
    zhizhu_bj_Layout.setOnClickListener(null);
    zhizhu_bj_Layout = null;
    // The method-only views are detached too, through their private references, since the target
    // never held them.
    atGetCarLayout.setOnClickListener(null);
    atGetCarLayout = null;
    returnCarAddressLayout.setOnClickListener(null);
    returnCarAddressLayout = null;
  }
}
