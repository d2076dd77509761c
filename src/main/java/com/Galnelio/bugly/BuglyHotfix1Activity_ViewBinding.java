/*
 * Wires BuglyHotfix1Activity's annotated fields to views found by id and forwards back-button
 * clicks to the activity's onClick. The binding holds the target until unbind clears every field
 * and listener, and unbind may run only once.
 */
package com.Galnelio.bugly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuglyHotfix1Activity_ViewBinding implements Unbinder {
  private BuglyHotfix1Activity target;

  private View leftButtonView;

  public BuglyHotfix1Activity_ViewBinding(BuglyHotfix1Activity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BuglyHotfix1Activity_ViewBinding(final BuglyHotfix1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The description string names both the field and
    // the click method so the error can point to them.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    // Kept so that unbind can detach the listener after the target has been released.
    leftButtonView = view;
    // The debouncing listener keeps a quick double tap from reaching onClick twice, so finish is
    // not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.title_head, "field 'view'");
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
  }

  @Override
  public void unbind() {
    BuglyHotfix1Activity target = this.target;
    // A second unbind fails loudly here instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.view = null;
    target.titleBackG = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
