/*
 * Connects ConfirmActivity's fields to views found under a layout root, and sends clicks on four
 * views to target.onClick through ButterKnife's DebouncingOnClickListener. Each findRequiredView
 * and findRequiredViewAsType call throws when the id is missing or the view has the wrong type, so
 * the layout must contain all of them. unbind nulls the activity's fields, removes the four
 * listeners and drops its own references. It may be called only once per binding.
 */
package com.Galnelio.carinfo.confirmb;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as already released.
   */
  private ConfirmActivity target;

  /**
   * This and the next three views are kept only so unbind can remove their click listeners.
   */
  private View protocolTextView;

  private View leftButtonView;

  private View protocolCheck2View;

  private View helpImgView;

  public ConfirmActivity_ViewBinding(ConfirmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.confirmScrollView = Utils.findRequiredViewAsType(source, R.id.confirmScrollView, "field 'confirmScrollView'", ScrollView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    target.top_vertical_line = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'top_vertical_line'");
    target.Title_Layout = Utils.findRequiredViewAsType(source, R.id.Title_Layout, "field 'Title_Layout'", RelativeLayout.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocolCheck, "field 'protocolCheck'", CheckBox.class);
    // protocolText is bound both as a field and as a click source, so it is found once and cast
    // here.
    view = Utils.findRequiredView(source, R.id.protocolText, "field 'protocolText' and method 'onClick'");
    target.protocolText = Utils.castView(view, R.id.protocolText, "field 'protocolText'", TextView.class);
    protocolTextView = view;
    // Rapid repeated taps are dropped, and each accepted tap goes to the same target.onClick,
    // which must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.confirmBt = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt'");
    target.skeletonView2_ll = Utils.findRequiredView(source, R.id.skeletonView2_ll, "field 'skeletonView2_ll'");
    target.confirm_owner_tips_view = Utils.findRequiredView(source, R.id.confirm_owner_tips_view, "field 'confirm_owner_tips_view'");
    // left_button, protocolCheck2 and helpImg are wired for clicks only and get no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocolCheck2, "method 'onClick'");
    protocolCheck2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpImg, "method 'onClick'");
    helpImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmActivity target = this.target;
    // A second unbind call fails here instead of running into null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmScrollView = null;
    target.content_layout = null;
    target.top_vertical_line = null;
    target.Title_Layout = null;
    target.protocolCheck = null;
    target.protocolText = null;
    target.titleBackG = null;
    target.confirmBt = null;
    target.skeletonView2_ll = null;
    target.confirm_owner_tips_view = null;

    // Removing the listeners releases the anonymous listeners that hold the activity.
    protocolTextView.setOnClickListener(null);
    protocolTextView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    protocolCheck2View.setOnClickListener(null);
    protocolCheck2View = null;
    helpImgView.setOnClickListener(null);
    helpImgView = null;
  }
}
