/*
 * Connects MessageListActivity's view fields to the views in its layout and clears them again. The
 * constructor finds each required view by resource id under a root view and assigns it straight
 * into the activity's package-visible field. unbind nulls all nine fields and drops the activity
 * reference, so a binding can be cleared only once.
 */
package com.Galnelio.v470_message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Looks views up under the window's decor view, which is why the activity sets its content
    // view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.titleBackB = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'titleBackB'", TextView.class);
    // bindmobileLayout and statusBarView are declared as plain View, so these lookups do no cast.
    target.bindmobileLayout = Utils.findRequiredView(source, R.id.bindmobileLayout, "field 'bindmobileLayout'");
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.notificationSetting = Utils.findRequiredViewAsType(source, R.id.notification_setting, "field 'notificationSetting'", LinearLayout.class);
    target.toNotifySetting = Utils.findRequiredViewAsType(source, R.id.to_notify_setting, "field 'toNotifySetting'", LinearLayout.class);
    target.ivCloseNotify = Utils.findRequiredViewAsType(source, R.id.iv_close_notify, "field 'ivCloseNotify'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    // Clearing the target before the fields means a second call fails on the null check.
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any click or handler work that reaches
    // them afterwards sees null views.
    target.leftButton = null;
    target.titleBackB = null;
    target.bindmobileLayout = null;
    target.statusBarView = null;
    target.notificationSetting = null;
    target.toNotifySetting = null;
    target.ivCloseNotify = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
