/*
 * Butter Knife binding that assigns four views of AtImageShowActivity by id and clears them again
 * in unbind.
 */
package com.Galnelio.framework.image_show;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AtImageShowActivity_ViewBinding implements Unbinder {
  private AtImageShowActivity target;

  public AtImageShowActivity_ViewBinding(AtImageShowActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AtImageShowActivity_ViewBinding(AtImageShowActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the message names the field that failed.
    target.page_ll = Utils.findRequiredView(source, R.id.page_ll, "field 'page_ll'");
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ViewPager.class);
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.pageNum, "field 'pageNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AtImageShowActivity target = this.target;
    // A second unbind throws, because the first one clears target before it nulls the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_ll = null;
    target.statusBarView = null;
    target.imageViewPager = null;
    target.pageNum = null;
  }
}
