/*
 * Binds the coupon activity's close button, list, list background and image button by ID, and
 * releases them on unbind.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class AppYhqActivity_ViewBinding implements Unbinder {
  private AppYhqActivity target;

  public AppYhqActivity_ViewBinding(AppYhqActivity target) {
    // With no source view given, the lookups run against the window's decor view, so
    // setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public AppYhqActivity_ViewBinding(AppYhqActivity target, View source) {
    this.target = target;

    target.close_btn = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn'");
    target.yhq_list = Utils.findRequiredViewAsType(source, R.id.yhq_list, "field 'yhq_list'", RecyclerView.class);
    target.yhq_list_bkg = Utils.findRequiredView(source, R.id.yhq_list_bkg, "field 'yhq_list_bkg'");
    target.img_btn = Utils.findRequiredView(source, R.id.img_btn, "field 'img_btn'");
  }

  @Override
  public void unbind() {
    AppYhqActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_btn = null;
    target.yhq_list = null;
    target.yhq_list_bkg = null;
    target.img_btn = null;
  }
}
