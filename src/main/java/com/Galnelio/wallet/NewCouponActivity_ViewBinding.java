/*
 * Binds NewCouponActivity's title bar, tab strip, list, tab underline views and empty-state views
 * to its fields, and clears them in unbind. Every lookup is required, so a layout missing any of
 * these ids fails when the binding is built.
 */
package com.Galnelio.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;
import com.google.android.material.tabs.TabLayout;

public class NewCouponActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private NewCouponActivity target;

  public NewCouponActivity_ViewBinding(NewCouponActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public NewCouponActivity_ViewBinding(NewCouponActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    // The three tab underlines are bound as plain Views because the activity only toggles their
    // visibility.
    target.horTab1 = Utils.findRequiredView(source, R.id.hor_tab1, "field 'horTab1'");
    target.horTab2 = Utils.findRequiredView(source, R.id.hor_tab2, "field 'horTab2'");
    target.horTab3 = Utils.findRequiredView(source, R.id.hor_tab3, "field 'horTab3'");
    target.notText = Utils.findRequiredViewAsType(source, R.id.notText, "field 'notText'", TextView.class);
    target.notimg = Utils.findRequiredViewAsType(source, R.id.notimg, "field 'notimg'", ImageView.class);
    target.notLayout = Utils.findRequiredViewAsType(source, R.id.notLayout, "field 'notLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewCouponActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eleven fields the constructor set, so none of them keeps a view alive.
    target.leftButton = null;
    target.titleBackG = null;
    target.mTabLayout = null;
    target.righttext = null;
    target.mListView = null;
    target.horTab1 = null;
    target.horTab2 = null;
    target.horTab3 = null;
    target.notText = null;
    target.notimg = null;
    target.notLayout = null;
  }
}
