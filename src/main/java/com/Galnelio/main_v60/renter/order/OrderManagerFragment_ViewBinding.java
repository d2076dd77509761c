/*
 * Binds OrderManagerFragment's view fields from a root view and routes clicks on the message badge
 * and right_button to butterKnifeOnclick. The constructor looks up each view by id and sets the
 * click listeners. unbind nulls the fields and detaches those listeners, and may run only once per
 * binding.
 */
package com.Galnelio.main_v60.renter.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.widget.MsgRedRemindView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderManagerFragment_ViewBinding implements Unbinder {
  private OrderManagerFragment target;

  private View floatMsgRedReminderView;

  private View rightButtonView;

  public OrderManagerFragment_ViewBinding(final OrderManagerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type, so the layout must contain all of these views.
    target.addSkeletonLayout = Utils.findRequiredViewAsType(source, R.id.addSkeletonLayout, "field 'addSkeletonLayout'", RelativeLayout.class);
    target.HeaderTitle = Utils.findRequiredViewAsType(source, R.id.HeaderTitle, "field 'HeaderTitle'", LinearLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.orderViewPager, "field 'orderViewPager'", NoScrollViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.float_msg_red_reminder, "field 'float_msg_red_reminder' and method 'butterKnifeOnclick'");
    target.float_msg_red_reminder = Utils.castView(view, R.id.float_msg_red_reminder, "field 'float_msg_red_reminder'", MsgRedRemindView.class);
    // The view is kept so unbind can remove its click listener.
    floatMsgRedReminderView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.butterKnifeOnclick(v);
      }
    });
    // right_button has no field on the fragment; it is only looked up to attach the click handler.
    view = Utils.findRequiredView(source, R.id.right_button, "method 'butterKnifeOnclick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.butterKnifeOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderManagerFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSkeletonLayout = null;
    target.HeaderTitle = null;
    target.statusBarView = null;
    target.orderViewPager = null;
    target.magicIndicator = null;
    target.float_msg_red_reminder = null;

    // Removing the listeners drops their references to the fragment once it is unbound.
    floatMsgRedReminderView.setOnClickListener(null);
    floatMsgRedReminderView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
