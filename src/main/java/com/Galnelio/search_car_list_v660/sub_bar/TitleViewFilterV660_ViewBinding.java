/*
 * Binds TitleViewFilterV660's back view, remind layout, address text and time text to its fields
 * by id, failing if a required view is missing. Taps on the back view, address text and time text
 * reach its onclick through debouncing listeners. The clicked views are kept here so unbind can
 * detach their listeners. unbind nulls the target's fields and may run only once.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class TitleViewFilterV660_ViewBinding implements Unbinder {
  private TitleViewFilterV660 target;

  private View backViewLl;

  private View addressTvView;

  private View timeTvView;

  public TitleViewFilterV660_ViewBinding(final TitleViewFilterV660 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backView_ll, "field 'backView_ll' and method 'onclick'");
    target.backView_ll = view;
    backViewLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.addr_edit_remind_ll = Utils.findRequiredView(source, R.id.addr_edit_remind_ll, "field 'addr_edit_remind_ll'");
    view = Utils.findRequiredView(source, R.id.addressTv, "field 'addressTv' and method 'onclick'");
    // castView checks that the found view is a TextView before the field takes it.
    target.addressTv = Utils.castView(view, R.id.addressTv, "field 'addressTv'", TextView.class);
    addressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onclick'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TitleViewFilterV660 target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView_ll = null;
    target.addr_edit_remind_ll = null;
    target.addressTv = null;
    target.timeTv = null;

    // Listeners are detached so the views stop holding the target.
    backViewLl.setOnClickListener(null);
    backViewLl = null;
    addressTvView.setOnClickListener(null);
    addressTvView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
  }
}
