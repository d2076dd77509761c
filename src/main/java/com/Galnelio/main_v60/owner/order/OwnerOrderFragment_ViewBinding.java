/*
 * Binds the views of OwnerOrderFragment's layout into its fields, and wires orderSetUp both as a
 * TextView field and as the source of the fragment's onClick. Each lookup uses ButterKnife's
 * Utils, so a missing id or a wrong view class throws during construction. orderSetUpView keeps
 * the clicked view only so unbind can detach its listener. unbind succeeds once, nulls all twelve
 * fields assigned here, and then removes the click listener.
 */
package com.Galnelio.main_v60.owner.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.shadow.ShadowLayout;
import com.Galnelio.widget.xView.XListView;

public class OwnerOrderFragment_ViewBinding implements Unbinder {
  private OwnerOrderFragment target;

  private View orderSetUpView;

  public OwnerOrderFragment_ViewBinding(final OwnerOrderFragment target, View source) {
    this.target = target;

    View view;
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.orderListView, "field 'orderListView'", XListView.class);
    target.noneImg = Utils.findRequiredViewAsType(source, R.id.none_img, "field 'noneImg'", ImageView.class);
    target.noneOrderLayout = Utils.findRequiredViewAsType(source, R.id.none_order_layout, "field 'noneOrderLayout'", LinearLayout.class);
    target.noOrderHintTv = Utils.findRequiredViewAsType(source, R.id.noOrderHintTv, "field 'noOrderHintTv'", TextView.class);
    // A single lookup serves both the field and the click binding; castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.orderSetUp, "field 'orderSetUp' and method 'onClick'");
    target.orderSetUp = Utils.castView(view, R.id.orderSetUp, "field 'orderSetUp'", TextView.class);
    orderSetUpView = view;
    // Clicks go through the debouncing listener, so rapid repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.orderStatusText, "field 'orderStatusText'", TextView.class);
    target.closeOrderStatus = Utils.findRequiredViewAsType(source, R.id.close_order_status, "field 'closeOrderStatus'", ImageView.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'shadowView'", ShadowLayout.class);
    // assist_layout and aiHelp are fetched as plain View with no cast, so any view class with
    // these ids is accepted.
    target.assist_layout = Utils.findRequiredView(source, R.id.assist_layout, "field 'assist_layout'");
    target.aiHelp = Utils.findRequiredView(source, R.id.aiHelp, "field 'aiHelp'");
    target.popIconLayout = Utils.findRequiredViewAsType(source, R.id.popIconLayout, "field 'popIconLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OwnerOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments; a field bound there but missing here
    // keeps its view after unbind.
    target.orderListView = null;
    target.noneImg = null;
    target.noneOrderLayout = null;
    target.noOrderHintTv = null;
    target.orderSetUp = null;
    target.orderStatusText = null;
    target.closeOrderStatus = null;
    target.orderStatusLayout = null;
    target.shadowView = null;
    target.assist_layout = null;
    target.aiHelp = null;
    target.popIconLayout = null;

    // Removing the listener stops the view from calling back into a fragment whose bindings are
    // already cleared.
    orderSetUpView.setOnClickListener(null);
    orderSetUpView = null;
  }
}
