/*
 * Looks up the views of NavBarOrderMainActivity's layout, stores them in the activity's fields,
 * and later clears those fields again. The one-argument constructor uses the window's decor view
 * as the search root and hands off to the two-argument constructor. That constructor finds each id
 * under the root and casts the view to the field's type where a class is given. With ButterKnife's
 * Utils, a missing id or a wrong view class throws instead of leaving a field null. unbind can
 * succeed only once, and it resets every field the constructor assigned.
 */
package com.Galnelio.main_v60.owner.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class NavBarOrderMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared, so a second call throws.
   */
  private NavBarOrderMainActivity target;

  public NavBarOrderMainActivity_ViewBinding(NavBarOrderMainActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view can
    // be found, provided the content view is already set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NavBarOrderMainActivity_ViewBinding(NavBarOrderMainActivity target, View source) {
    this.target = target;

    // statusBarView and headerTitle are fetched as plain View with no cast, so any view class with
    // these ids is accepted; the other lookups fail if the view is not of the named class.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    target.title_text_all = Utils.findRequiredViewAsType(source, R.id.title_text_all, "field 'title_text_all'", TextView.class);
    target.title_text_car = Utils.findRequiredViewAsType(source, R.id.title_text_car, "field 'title_text_car'", TextView.class);
    target.titlePlateNum = Utils.findRequiredViewAsType(source, R.id.title_plateNum, "field 'titlePlateNum'", TextView.class);
    target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'ivTitleArrow'", ImageView.class);
    target.headerTitle = Utils.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    // HeaderTitle and headerTitle are separate fields that differ only in letter case and are
    // bound to different ids.
    target.HeaderTitle = Utils.findRequiredViewAsType(source, R.id.HeaderTitle, "field 'HeaderTitle'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.orderViewPager, "field 'orderViewPager'", NoScrollViewPager.class);
    target.orderProcess = Utils.findRequiredViewAsType(source, R.id.order_process, "field 'orderProcess'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.noLoginShow = Utils.findRequiredViewAsType(source, R.id.no_login_show, "field 'noLoginShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the field resets below
    // still reach the activity.
    NavBarOrderMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's assignments exactly; a field bound there but not
    // reset here stays pointing at its view.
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
    target.layoutContent = null;
    target.loginButton = null;
    target.noLoginShow = null;
  }
}
