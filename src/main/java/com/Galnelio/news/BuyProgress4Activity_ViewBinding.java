/*
 * Connects the fields of a BuyProgress4Activity to views in its layout and wires three of them to
 * the activity's onClick method; unbind later clears every field and listener. The lookup helpers
 * throw if a required id is missing or a view has the wrong type, so the layout and the activity's
 * fields must stay in step. The three clickable views are also kept here, because unbind removes
 * their listeners after the activity's own references are cleared.
 */
package com.Galnelio.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XScrollView;

public class BuyProgress4Activity_ViewBinding implements Unbinder {
  private BuyProgress4Activity target;

  private View aiHelpView;

  private View hongbaoView;

  private View drivingLicenceLayoutView;

  /**
   * Convenience constructor for an activity. It searches the whole window's decor view, so it must
   * run after the activity's content view is set.
   */
  public BuyProgress4Activity_ViewBinding(BuyProgress4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyProgress4Activity_ViewBinding(final BuyProgress4Activity target,
      View source) {
    this.target = target;

    View view;
    target.view_head_layout = Utils.findRequiredView(source, R.id.view_head_layout, "field 'view_head_layout'");
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.left_button_icon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'left_button_icon'", ImageView.class);
    target.view_head_title = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'view_head_title'", TextView.class);
    target.online_help_layout = Utils.findRequiredView(source, R.id.online_help_layout, "field 'online_help_layout'");
    target.online_help_icon = Utils.findRequiredViewAsType(source, R.id.online_help_icon, "field 'online_help_icon'", ImageView.class);
    target.fun_more_menu = Utils.findRequiredView(source, R.id.fun_more_menu, "field 'fun_more_menu'");
    target.fun_more_menu_icon = Utils.findRequiredViewAsType(source, R.id.fun_more_menu_icon, "field 'fun_more_menu_icon'", ImageView.class);
    target.fun_more_btns = Utils.findRequiredView(source, R.id.fun_more_btns, "field 'fun_more_btns'");
    target.fmb_cancel_order = Utils.findRequiredViewAsType(source, R.id.fmb_cancel_order, "field 'fmb_cancel_order'", TextView.class);
    target.buy_progress4_tail_l = Utils.findRequiredView(source, R.id.buy_progress4_tail_l, "field 'buy_progress4_tail_l'");
    target.buyProgressScrollView = Utils.findRequiredViewAsType(source, R.id.buyProgressScrollView, "field 'buyProgressScrollView'", XScrollView.class);
    target.assist_layout = Utils.findRequiredView(source, R.id.assist_layout, "field 'assist_layout'");
    // The same view is stored both in the activity and in aiHelpView. The second copy lets unbind
    // detach the listener after target.aiHelp is nulled.
    view = Utils.findRequiredView(source, R.id.aiHelp, "field 'aiHelp' and method 'onClick'");
    target.aiHelp = view;
    aiHelpView = view;
    // The debouncing listener filters rapid repeated taps before forwarding to target.onClick.
    // That one method serves all three views, so it must tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hongbao, "field 'hongbao' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it. The listener below
    // is attached to that same view.
    target.hongbao = Utils.castView(view, R.id.hongbao, "field 'hongbao'", ImageView.class);
    hongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivingLicenceLayout, "field 'drivingLicenceLayout' and method 'onClick'");
    target.drivingLicenceLayout = view;
    drivingLicenceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.driLicTextTv = Utils.findRequiredViewAsType(source, R.id.driLicTextTv, "field 'driLicTextTv'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    BuyProgress4Activity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_head_layout = null;
    target.left_button = null;
    target.left_button_icon = null;
    target.view_head_title = null;
    target.online_help_layout = null;
    target.online_help_icon = null;
    target.fun_more_menu = null;
    target.fun_more_menu_icon = null;
    target.fun_more_btns = null;
    target.fmb_cancel_order = null;
    target.buy_progress4_tail_l = null;
    target.buyProgressScrollView = null;
    target.assist_layout = null;
    target.aiHelp = null;
    target.hongbao = null;
    target.drivingLicenceLayout = null;
    target.driLicTextTv = null;
    target.statusBarView = null;

    // Removing the listeners drops the anonymous listeners, and with them each view's path back to
    // the activity.
    aiHelpView.setOnClickListener(null);
    aiHelpView = null;
    hongbaoView.setOnClickListener(null);
    hongbaoView = null;
    drivingLicenceLayoutView.setOnClickListener(null);
    drivingLicenceLayoutView = null;
  }
}
