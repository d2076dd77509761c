package com.Galnelio.main_v60.owner.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class OwnerOrderMainFragment_ViewBinding implements Unbinder {
  private OwnerOrderMainFragment target;

  /**
   * Every view is required; a missing id throws, naming the field in the message.
   */
  public OwnerOrderMainFragment_ViewBinding(OwnerOrderMainFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    target.title_text_all = Utils.findRequiredViewAsType(source, R.id.title_text_all, "field 'title_text_all'", TextView.class);
    target.title_text_car = Utils.findRequiredViewAsType(source, R.id.title_text_car, "field 'title_text_car'", TextView.class);
    target.titlePlateNum = Utils.findRequiredViewAsType(source, R.id.title_plateNum, "field 'titlePlateNum'", TextView.class);
    target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'ivTitleArrow'", ImageView.class);
    target.headerTitle = Utils.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.HeaderTitle = Utils.findRequiredViewAsType(source, R.id.HeaderTitle, "field 'HeaderTitle'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.orderViewPager, "field 'orderViewPager'", NoScrollViewPager.class);
    target.orderProcess = Utils.findRequiredViewAsType(source, R.id.order_process, "field 'orderProcess'", TextView.class);
    target.addSkeletonLayout = Utils.findRequiredViewAsType(source, R.id.addSkeletonLayout, "field 'addSkeletonLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OwnerOrderMainFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the fragment no longer holds the views after unbinding.
    target.statusBarView = null;
    target.leftButton = null;
    target.rightButton = null;
    target.title_text_all = null;
    target.title_text_car = null;
    target.titlePlateNum = null;
    target.ivTitleArrow = null;
    target.headerTitle = null;
    target.tabLayout = null;
    target.HeaderTitle = null;
    target.titleLayout = null;
    target.orderViewPager = null;
    target.orderProcess = null;
    target.addSkeletonLayout = null;
  }
}
