/*
 * Connects the three buttons of the dialog's layout to its single onclick method and disconnects
 * them on unbind. Each button's view is kept so unbind can remove its listener.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class FaceVerifyDialog_ViewBinding implements Unbinder {
  private FaceVerifyDialog target;

  private View fvCancelView;
  private View fvConfirmView;
  private View fvProtocolView;

  /**
   * Each required lookup throws if its id is missing from source; the debouncing listener drops
   * repeated taps that arrive in quick succession before it forwards the clicked view.
   */
  public FaceVerifyDialog_ViewBinding(final FaceVerifyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fvCancel, "method 'onclick'");
    fvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fvConfirm, "method 'onclick'");
    fvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fvProtocol, "method 'onclick'");
    fvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; clearing the listeners stops the buttons from calling into the
    // dialog after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    fvCancelView.setOnClickListener(null);
    fvCancelView = null;
    fvConfirmView.setOnClickListener(null);
    fvConfirmView = null;
    fvProtocolView.setOnClickListener(null);
    fvProtocolView = null;
  }
}
