/*
 * Fills the dialog's three bound view fields from a source view and clears them again on unbind.
 * The one-argument constructor uses the dialog window's decor view as the source. Each lookup
 * fails if its view id is missing or the view has the wrong type.
 */
package com.Galnelio.carinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class ReceiveCouponDialog_ViewBinding implements Unbinder {
  private ReceiveCouponDialog target;

  public ReceiveCouponDialog_ViewBinding(ReceiveCouponDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveCouponDialog_ViewBinding(ReceiveCouponDialog target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveCouponDialog target = this.target;
    // unbind works only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tvComplete = null;
    target.rootView = null;
  }
}
