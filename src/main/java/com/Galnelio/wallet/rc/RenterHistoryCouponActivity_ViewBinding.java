/*
 * ButterKnife binding for RenterHistoryCouponActivity. It looks up the activity's required views,
 * assigns them to its fields and routes clicks on the back button to butterKnifeOnClick. unbind
 * reverses this once: it nulls the fields, detaches the listener, and throws if it is called
 * again.
 */
package com.Galnelio.wallet.rc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class RenterHistoryCouponActivity_ViewBinding implements Unbinder {
  private RenterHistoryCouponActivity target;

  /**
   * Held so unbind can remove the click listener from the back button.
   */
  private View leftButtonView;

  public RenterHistoryCouponActivity_ViewBinding(RenterHistoryCouponActivity target) {
    // With no root view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RenterHistoryCouponActivity_ViewBinding(final RenterHistoryCouponActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.orderViewPager, "field 'viewPager'", NoScrollViewPager.class);
    // Bound as a plain View, because init only toggles its visibility.
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
  }

  @Override
  public void unbind() {
    RenterHistoryCouponActivity target = this.target;
    // this.target becomes null below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.righttext = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.topVerticalLine = null;

    // Detaching the listener drops the closure that captures the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
