/*
 * Looks up the views of an OwnerMainFragemnt3 layout in a source view and stores them in the
 * fragment's fields. It also sends clicks on float_msg_red_reminder, right_button and
 * uploadCarNowLL to the fragment's butterKnifeOnclick. The constructor does all the binding at
 * once, and unbind later clears the same fields and detaches those three click listeners. Each
 * lookup is required, so a layout lacking any of these ids makes construction throw rather than
 * leave a field null. unbind may run only once per binding, because it nulls target and a second
 * call throws.
 */
package com.Galnelio.main_v60.owner.home_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.widget.MsgRedRemindView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnerMainFragemnt3_ViewBinding implements Unbinder {
  private OwnerMainFragemnt3 target;

  /**
   * The three clickable views are kept here, and not only in the fragment, so unbind can still
   * remove their listeners after it has nulled the fragment's fields.
   */
  private View view7f0a0754;

  private View view7f0a0ed9;

  private View view7f0a12f0;

  public OwnerMainFragemnt3_ViewBinding(final OwnerMainFragemnt3 target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // One lookup serves both the field and the click handler, and castView checks that it is a
    // MsgRedRemindView, throwing with this message otherwise.
    view = Utils.findRequiredView(source, R.id.float_msg_red_reminder, "field 'float_msg_red_reminder' and method 'butterKnifeOnclick'");
    target.float_msg_red_reminder = Utils.castView(view, R.id.float_msg_red_reminder, "field 'float_msg_red_reminder'", MsgRedRemindView.class);
    view7f0a0754 = view;
    // All three clickable views route to the same butterKnifeOnclick through debounced listeners,
    // so that method must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'right_button' and method 'butterKnifeOnclick'");
    // right_button and uploadCarNowLL are stored as plain View, so no cast is needed.
    target.right_button = view;
    view7f0a0ed9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnclick(p0);
      }
    });
    // findRequiredViewAsType both finds and casts the view, and throws if the id is absent or the
    // view has another type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.ownerCarViewPager = Utils.findRequiredViewAsType(source, R.id.ownerCarViewPager, "field 'ownerCarViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.uploadCarNowLL, "field 'uploadCarNowLL' and method 'butterKnifeOnclick'");
    target.uploadCarNowLL = view;
    view7f0a12f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnclick(p0);
      }
    });
    target.footerView = Utils.findRequiredView(source, R.id.footerView, "field 'footerView'");
    target.notLoginViewLL = Utils.findRequiredView(source, R.id.notLoginViewLL, "field 'notLoginViewLL'");
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", RelativeLayout.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    target.popIconLayout = Utils.findRequiredViewAsType(source, R.id.popIconLayout, "field 'popIconLayout'", RelativeLayout.class);
    target.closeOrderStatus = Utils.findRequiredViewAsType(source, R.id.close_order_status, "field 'closeOrderStatus'", ImageView.class);
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.orderStatusText, "field 'orderStatusText'", TextView.class);
    target.settleFloatLayout = Utils.findRequiredViewAsType(source, R.id.settleFloatLayout, "field 'settleFloatLayout'", RelativeLayout.class);
    target.settleFloatIcon = Utils.findRequiredViewAsType(source, R.id.settleFloatIcon, "field 'settleFloatIcon'", ImageView.class);
    target.migrateOwnerTip = Utils.findRequiredView(source, R.id.migrateOwnerTip, "field 'migrateOwnerTip'");
  }

  @Override
  public void unbind() {
    OwnerMainFragemnt3 target = this.target;
    // This guards against a second unbind: target is nulled next, so this null check is what
    // detects reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.float_msg_red_reminder = null;
    target.right_button = null;
    target.magicIndicator = null;
    target.ownerCarViewPager = null;
    target.uploadCarNowLL = null;
    target.footerView = null;
    target.notLoginViewLL = null;
    target.skeletonLayout = null;
    target.orderStatusLayout = null;
    target.popIconLayout = null;
    target.closeOrderStatus = null;
    target.orderStatusText = null;
    target.settleFloatLayout = null;
    target.settleFloatIcon = null;
    target.migrateOwnerTip = null;

    // The listeners capture the fragment directly, so removing them here is what stops these views
    // from calling into it after unbind.
    view7f0a0754.setOnClickListener(null);
    view7f0a0754 = null;
    view7f0a0ed9.setOnClickListener(null);
    view7f0a0ed9 = null;
    view7f0a12f0.setOnClickListener(null);
    view7f0a12f0 = null;
  }
}
