/*
 * Connects the view with id titleTv in the given source view to
 * OilCalculationDialog.butterKnifeOnClick through a debouncing listener. unbind removes the
 * listener and drops both references, and a second unbind throws IllegalStateException.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OilCalculationDialog_ViewBinding implements Unbinder {
  private OilCalculationDialog target;

  private View titleTv;

  public OilCalculationDialog_ViewBinding(OilCalculationDialog target, View source) {
    this.target = target;

    View view;
    // Fails when the source has no R.id.titleTv view; the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.titleTv, "method 'butterKnifeOnClick'");
    titleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.butterKnifeOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound/unbound flag, so it is cleared before the view is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    titleTv.setOnClickListener(null);
    titleTv = null;
  }
}
