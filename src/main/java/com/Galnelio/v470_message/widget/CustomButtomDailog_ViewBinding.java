/*
 * Wires the dialog's layout views into its package-visible fields and later clears them;
 * ButterKnife.bind on the dialog uses the one-argument constructor, which searches the window's
 * decor view.
 */
package com.Galnelio.v470_message.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CustomButtomDailog_ViewBinding implements Unbinder {
  private CustomButtomDailog target;

  public CustomButtomDailog_ViewBinding(CustomButtomDailog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomButtomDailog_ViewBinding(CustomButtomDailog target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has the wrong type.
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.outsideView = Utils.findRequiredView(source, R.id.outsideView, "field 'outsideView'");
  }

  @Override
  public void unbind() {
    CustomButtomDailog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;
    target.tvCancel = null;
    target.outsideView = null;
  }
}
