/*
 * Binds the activity's status bar spacer, divider, hint views and config container, plus the back
 * button's click handler, and undoes both on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one searches any given root. unbind may run once,
 * and it also removes the click listener so the button no longer calls into the activity.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleTextView;

public class FirstOrderAcceptActivity_ViewBinding implements Unbinder {
  private FirstOrderAcceptActivity target;

  /**
   * Holds the back button so that unbind can detach its listener.
   */
  private View view7f0a0a0b;

  public FirstOrderAcceptActivity_ViewBinding(FirstOrderAcceptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstOrderAcceptActivity_ViewBinding(final FirstOrderAcceptActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.topHintTv, "field 'topHintTv'", BubbleTextView.class);
    target.configView_ll = Utils.findRequiredViewAsType(source, R.id.configView_ll, "field 'configView_ll'", LinearLayout.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.bottomHintTv, "field 'bottomHintTv'", TextView.class);
    // The back button has no field of its own; it is required only so the click handler can be
    // attached to it.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    view7f0a0a0b = view;
    // Rapid repeat clicks are dropped before the click reaches target.onClick, which finishes the
    // activity for left_button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirstOrderAcceptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topVerticalLine = null;
    target.topHintTv = null;
    target.configView_ll = null;
    target.bottomHintTv = null;

    // Detaching the listener drops the reference from the button to this binding's target.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
  }
}
