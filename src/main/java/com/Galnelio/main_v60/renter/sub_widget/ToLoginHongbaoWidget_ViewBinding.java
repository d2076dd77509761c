/*
 * Implements ButterKnife's Unbinder for ToLoginHongbaoWidget. The constructor looks up each bound
 * view in the source view by id and assigns it to the widget's fields. unbind clears them again.
 * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or the view has the
 * wrong type, so the layout must contain all five ids.
 */
package com.Galnelio.main_v60.renter.sub_widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ToLoginHongbaoWidget_ViewBinding implements Unbinder {
  private ToLoginHongbaoWidget target;

  /**
   * whole_ll and closeBtn are plain View fields, so they need no type check; the other three are
   * checked against their declared classes.
   */
  public ToLoginHongbaoWidget_ViewBinding(ToLoginHongbaoWidget target, View source) {
    this.target = target;

    target.whole_ll = Utils.findRequiredView(source, R.id.whole_ll, "field 'whole_ll'");
    target.closeBtn = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn'");
    target.close_icon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'close_icon'", ImageView.class);
    target.hongbaoTv = Utils.findRequiredViewAsType(source, R.id.hongbaoTv, "field 'hongbaoTv'", TextView.class);
    target.toLoginBtn = Utils.findRequiredViewAsType(source, R.id.toLoginBtn, "field 'toLoginBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ToLoginHongbaoWidget target = this.target;
    // A second unbind call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whole_ll = null;
    target.closeBtn = null;
    target.close_icon = null;
    target.hongbaoTv = null;
    target.toLoginBtn = null;
  }
}
