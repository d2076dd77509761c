/*
 * Binds the viewPager field of GuideUpdateActivity to the view with id vp, and fails if that view
 * is missing or is not a ViewPager. unbind sets both the field and the stored target to null.
 */
package com.Galnelio.main_v60.app_guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class GuideUpdateActivity_ViewBinding implements Unbinder {
  private GuideUpdateActivity target;

  public GuideUpdateActivity_ViewBinding(GuideUpdateActivity target) {
    // Without a root view, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GuideUpdateActivity_ViewBinding(GuideUpdateActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuideUpdateActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
