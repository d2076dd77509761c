/*
 * Looks up the views of an inflated layout, stores them in fields of a RenterUserFragment2, and
 * routes clicks on eleven of them to that fragment's single onClick(View) method, which must tell
 * the views apart by the View passed in. The constructor does every lookup and listener hookup at
 * once, so a required id missing from the layout fails there rather than later. The binding keeps
 * its own reference to each clickable view so that unbind can detach the listeners, and then it
 * clears every fragment field it set. unbind may run only once per binding.
 */
package com.Galnelio.main_v60.renter.user_centre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.GifMovieView;
import com.Galnelio.widget.MsgRedRemindView;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.ScaleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RenterUserFragment2_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private RenterUserFragment2 target;

  /**
   * Clickable views are kept here, not only in the fragment, because three of them (switch mode,
   * set up, ye layout) have no fragment field and unbind still needs each one to remove its
   * listener.
   */
  private View msgRedReminderClickView;
  private View taskImgClickView;
  private View viewSignClickView;
  private View activityLeftImgClickView;
  private View activityRightImgClickView;
  private View identityVerificationClickView;
  private View floatMsgRedReminderClickView;
  private View floatImgSettingClickView;
  private View switchModeLayoutClickView;
  private View setUpImgClickView;
  private View yeLayoutClickView;

  /**
   * source is the root of the inflated layout that holds every id looked up below; target receives
   * both the views and the clicks.
   */
  public RenterUserFragment2_ViewBinding(final RenterUserFragment2 target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description if the id is not in source, so a layout
    // edit that drops one of these ids fails when the binding is created instead of leaving a null
    // field.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", ScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.sqGridview = Utils.findRequiredViewAsType(source, R.id.sqGridview, "field 'sqGridview'", FillHeight_Gridview.class);
    target.toolGridview = Utils.findRequiredViewAsType(source, R.id.toolGridview, "field 'toolGridview'", FillHeight_Gridview.class);
    target.serviceModuleLayout = Utils.findRequiredView(source, R.id.serviceModuleLayout, "field 'serviceModuleLayout'");

    View view;
    // The description names both the field and onClick, so a lookup failure says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.msg_red_reminder, "field 'msgRedReminder' and method 'onClick'");
    // castView checks the view already found against the declared type, so the view is searched
    // for once but both stored in the field and given a listener.
    target.msgRedReminder = Utils.castView(view, R.id.msg_red_reminder, "field 'msgRedReminder'", MsgRedRemindView.class);
    // Kept so that unbind can clear this listener even after the fragment field has been nulled.
    msgRedReminderClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession after one it
    // has accepted, so a fast double tap calls onClick only once; every handler here forwards the
    // tapped view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yeTx = Utils.findRequiredViewAsType(source, R.id.yeTx, "field 'yeTx'", TextView.class);
    target.yeRedPoint = Utils.findRequiredViewAsType(source, R.id.yeRedPoint, "field 'yeRedPoint'", ImageView.class);
    target.signFlagImg = Utils.findRequiredViewAsType(source, R.id.img_sign_flag, "field 'signFlagImg'", GifMovieView.class);

    view = Utils.findRequiredView(source, R.id.taskImg, "field 'taskImg' and method 'onClick'");
    target.taskImg = Utils.castView(view, R.id.taskImg, "field 'taskImg'", ImageView.class);
    taskImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.view_sign, "field 'view_sign' and method 'onClick'");
    target.view_sign = Utils.castView(view, R.id.view_sign, "field 'view_sign'", ScaleLayout.class);
    viewSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.allBnnerLayout = Utils.findRequiredViewAsType(source, R.id.allBnnerLayout, "field 'allBnnerLayout'", RelativeLayout.class);
    target.activityBannerLayout = Utils.findRequiredViewAsType(source, R.id.activityBannerLayout, "field 'activityBannerLayout'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.activityLeftImg, "field 'activityLeftImg' and method 'onClick'");
    target.activityLeftImg = Utils.castView(view, R.id.activityLeftImg, "field 'activityLeftImg'", RoundImageView.class);
    activityLeftImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.activityRightImg, "field 'activityRightImg' and method 'onClick'");
    target.activityRightImg = Utils.castView(view, R.id.activityRightImg, "field 'activityRightImg'", RoundImageView.class);
    activityRightImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.identityVerificationView, "field 'identityVerificationView' and method 'onClick'");
    target.identityVerificationView = Utils.castView(view, R.id.identityVerificationView, "field 'identityVerificationView'", LinearLayout.class);
    identityVerificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.layout_float = Utils.findRequiredViewAsType(source, R.id.layout_float, "field 'layout_float'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.float_msg_red_reminder, "field 'float_msg_red_reminder' and method 'onClick'");
    target.float_msg_red_reminder = Utils.castView(view, R.id.float_msg_red_reminder, "field 'float_msg_red_reminder'", MsgRedRemindView.class);
    floatMsgRedReminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.float_img_setting, "field 'float_img_setting' and method 'onClick'");
    target.float_img_setting = Utils.castView(view, R.id.float_img_setting, "field 'float_img_setting'", ImageView.class);
    floatImgSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The last three views are only click targets: they are looked up for their listener and never
    // assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.switchModeLayout, "method 'onClick'");
    switchModeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.setUpImg, "method 'onClick'");
    setUpImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.yeLayout, "method 'onClick'");
    yeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once; afterwards the fragment's bound fields are null, so fragment code
   * that runs later must not touch them.
   */
  @Override
  public void unbind() {
    RenterUserFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup so that any later call hits the exception above.
    this.target = null;

    // Drops every reference the fragment holds to the layout's views, so they can be collected
    // once the layout is gone.
    target.statusBarView = null;
    target.mNestedScrollView = null;
    target.smartRefreshLayout = null;
    target.sqGridview = null;
    target.toolGridview = null;
    target.serviceModuleLayout = null;
    target.msgRedReminder = null;
    target.yeTx = null;
    target.yeRedPoint = null;
    target.signFlagImg = null;
    target.taskImg = null;
    target.view_sign = null;
    target.allBnnerLayout = null;
    target.activityBannerLayout = null;
    target.activityLeftImg = null;
    target.activityRightImg = null;
    target.identityVerificationView = null;
    target.layout_float = null;
    target.float_msg_red_reminder = null;
    target.float_img_setting = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners hold the
    // fragment, so a view that outlives the binding would otherwise still call into it.
    msgRedReminderClickView.setOnClickListener(null);
    msgRedReminderClickView = null;
    taskImgClickView.setOnClickListener(null);
    taskImgClickView = null;
    viewSignClickView.setOnClickListener(null);
    viewSignClickView = null;
    activityLeftImgClickView.setOnClickListener(null);
    activityLeftImgClickView = null;
    activityRightImgClickView.setOnClickListener(null);
    activityRightImgClickView = null;
    identityVerificationClickView.setOnClickListener(null);
    identityVerificationClickView = null;
    floatMsgRedReminderClickView.setOnClickListener(null);
    floatMsgRedReminderClickView = null;
    floatImgSettingClickView.setOnClickListener(null);
    floatImgSettingClickView = null;
    switchModeLayoutClickView.setOnClickListener(null);
    switchModeLayoutClickView = null;
    setUpImgClickView.setOnClickListener(null);
    setUpImgClickView = null;
    yeLayoutClickView.setOnClickListener(null);
    yeLayoutClickView = null;
  }
}
