package com.Galnelio.wallet.oc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Assigns the activity's annotated fields and its click handler from views under the given root,
 * and clears them in unbind().
 */
public class OwnerCouponStatisticsActivity_ViewBinding implements Unbinder {
  private OwnerCouponStatisticsActivity target;

  private View leftButtonView;

  public OwnerCouponStatisticsActivity_ViewBinding(OwnerCouponStatisticsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OwnerCouponStatisticsActivity_ViewBinding(final OwnerCouponStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    leftButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.orderViewPager, "field 'orderViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    OwnerCouponStatisticsActivity target = this.target;
    // Calling unbind() a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.topVerticalLine = null;
    target.tabLayout = null;
    target.orderViewPager = null;

    // Removing the listener drops the view's reference to the activity through the click handler.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
