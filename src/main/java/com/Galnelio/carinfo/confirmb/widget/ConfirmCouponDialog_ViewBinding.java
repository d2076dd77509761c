/*
 * Fills the coupon dialog's notLayout, mListView and completeTx fields from the inflated layout.
 * It routes clicks on completeTx, righttext and cancelIcon to the target's onClick through
 * ButterKnife's debouncing listener. Each clicked view is kept in a field so that unbind can
 * remove its listener. The local view variable is reused for the three lookups in turn. The unbind
 * method clears the target first, so a second call throws rather than running twice.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ConfirmCouponDialog_ViewBinding implements Unbinder {
  private ConfirmCouponDialog target;

  private View view7f0a04ac;

  private View view7f0a0efb;

  private View view7f0a02cd;

  @UiThread
  public ConfirmCouponDialog_ViewBinding(final ConfirmCouponDialog target, View source) {
    this.target = target;

    View view;
    target.notLayout = Utils.findRequiredViewAsType(source, R.id.notLayout, "field 'notLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    // completeTx is both a bound field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.completeTx, "field 'completeTx' and method 'onClick'");
    target.completeTx = Utils.castView(view, R.id.completeTx, "field 'completeTx'", TextView.class);
    view7f0a04ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // righttext and cancelIcon only need click listeners, so they are kept only in the private
    // fields.
    view = Utils.findRequiredView(source, R.id.righttext, "method 'onClick'");
    view7f0a0efb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'onClick'");
    view7f0a02cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notLayout = null;
    target.mListView = null;
    target.completeTx = null;

    // The listeners are removed so these views no longer call into the unbound dialog.
    view7f0a04ac.setOnClickListener(null);
    view7f0a04ac = null;
    view7f0a0efb.setOnClickListener(null);
    view7f0a0efb = null;
    view7f0a02cd.setOnClickListener(null);
    view7f0a02cd = null;
  }
}
