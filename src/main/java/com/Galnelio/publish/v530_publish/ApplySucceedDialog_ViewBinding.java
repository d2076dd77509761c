/*
 * Attaches ApplySucceedDialog's confirm button to its bk_OnClick handler through a debouncing
 * listener, and detaches it on unbind.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ApplySucceedDialog_ViewBinding implements Unbinder {
  private ApplySucceedDialog target;

  /**
   * Only the confirm button is held, because it is the single view that needs cleanup.
   */
  private View confirmView;

  public ApplySucceedDialog_ViewBinding(final ApplySucceedDialog target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.confirm, "method 'bk_OnClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bk_OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ApplySucceedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous listener's reference to the dialog object.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
