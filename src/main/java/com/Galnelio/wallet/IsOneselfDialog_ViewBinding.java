/*
 * Wires the dialog's bound fields to views inside the inflated layout and routes clicks on four of
 * them to IsOneselfDialog.butterKnife. The constructor looks each view up and fails if a required
 * one is absent. It keeps references so that unbind can later clear both the dialog's fields and
 * the click listeners. title is looked up by the library's own R id, the other views by the app's
 * ids.
 */
package com.Galnelio.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;

public class IsOneselfDialog_ViewBinding implements Unbinder {
  private IsOneselfDialog target;

  private View licensePlateArrayTvView;
  private View authorizeTvView;
  private View customerServiceLayoutView;
  private View cancelLayoutView;

  public IsOneselfDialog_ViewBinding(IsOneselfDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.Galnelio.auto.R.id.licensePlateArrayTv, "field 'licensePlateArrayTv' and method 'butterKnife'");
    target.licensePlateArrayTv = Utils.castView(view, com.Galnelio.auto.R.id.licensePlateArrayTv, "field 'licensePlateArrayTv'", TextView.class);
    licensePlateArrayTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap reaches butterKnife once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnife(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.Galnelio.auto.R.id.authorizeTv, "field 'authorizeTv' and method 'butterKnife'");
    target.authorizeTv = Utils.castView(view, com.Galnelio.auto.R.id.authorizeTv, "field 'authorizeTv'", TextView.class);
    authorizeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnife(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.Galnelio.auto.R.id.customerServiceLayout, "field 'customerServiceLayout' and method 'butterKnife'");
    target.customerServiceLayout = Utils.castView(view, com.Galnelio.auto.R.id.customerServiceLayout, "field 'customerServiceLayout'", RCRelativeLayout.class);
    customerServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnife(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.Galnelio.auto.R.id.cancelLayout, "field 'cancelLayout' and method 'butterKnife'");
    target.cancelLayout = Utils.castView(view, com.Galnelio.auto.R.id.cancelLayout, "field 'cancelLayout'", RCRelativeLayout.class);
    cancelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnife(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IsOneselfDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.licensePlateArrayTv = null;
    target.authorizeTv = null;
    target.customerServiceLayout = null;
    target.cancelLayout = null;

    // The anonymous listeners reach the dialog through the constructor's target parameter, so
    // removing them is what drops those references.
    licensePlateArrayTvView.setOnClickListener(null);
    licensePlateArrayTvView = null;
    authorizeTvView.setOnClickListener(null);
    authorizeTvView = null;
    customerServiceLayoutView.setOnClickListener(null);
    customerServiceLayoutView = null;
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
  }
}
