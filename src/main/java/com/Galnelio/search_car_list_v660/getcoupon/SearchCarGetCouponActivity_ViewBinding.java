/*
 * Binds the activity's statusBarView and rootlayout fields to views found in a source view and
 * routes taps on the root layout to the activity's onClick through a debouncing listener; unbind
 * reverses both steps.
 */
package com.Galnelio.search_car_list_v660.getcoupon;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SearchCarGetCouponActivity_ViewBinding implements Unbinder {
  private SearchCarGetCouponActivity target;

  private View view7f0a0f17;

  public SearchCarGetCouponActivity_ViewBinding(SearchCarGetCouponActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCarGetCouponActivity_ViewBinding(final SearchCarGetCouponActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.rootlayout, "field 'rootlayout' and method 'onClick'");
    target.rootlayout = Utils.castView(view, R.id.rootlayout, "field 'rootlayout'", LinearLayout.class);
    view7f0a0f17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCarGetCouponActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.rootlayout = null;

    // Removing the listener stops the view from calling into the activity after unbinding.
    view7f0a0f17.setOnClickListener(null);
    view7f0a0f17 = null;
  }
}
