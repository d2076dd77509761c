/*
 * Wires ApplyFailDialog's two message views and its confirm button from an inflated layout,
 * sending confirm clicks to bk_OnClick, and undoes that wiring on unbind.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ApplyFailDialog_ViewBinding implements Unbinder {
  private ApplyFailDialog target;

  /**
   * Kept so that unbind() can remove the click listener it installed.
   */
  private View confirmView;

  public ApplyFailDialog_ViewBinding(final ApplyFailDialog target, View source) {
    this.target = target;

    target.primaryContentTv = Utils.findRequiredViewAsType(source, R.id.primaryContentTv, "field 'primaryContentTv'", TextView.class);
    target.subContentTv = Utils.findRequiredViewAsType(source, R.id.subContentTv, "field 'subContentTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.confirm, "method 'bk_OnClick'");
    confirmView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap is not passed on as two clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bk_OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyFailDialog target = this.target;
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryContentTv = null;
    target.subContentTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
