/*
 * Connects PushSetingActivity to its layout by filling leftButton, cjcheBox and titleBackG. The
 * back view's taps go to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the root for lookup. Any missing or wrongly typed view makes the constructor
 * throw. unbind clears the three fields and the listener, and a second call throws.
 */
package com.Galnelio.main_v60.app_setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PushSetingActivity_ViewBinding implements Unbinder {
  private PushSetingActivity target;

  /**
   * Holds left_button so unbind can remove its click listener, which captures the activity.
   */
  private View view7f0a0a0b;

  public PushSetingActivity_ViewBinding(PushSetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushSetingActivity_ViewBinding(final PushSetingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the leftButton field and the onClick listener.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox has no listener here. The activity attaches its own change listener in init.
    target.cjcheBox = Utils.findRequiredViewAsType(source, R.id.cjcheBox, "field 'cjcheBox'", CheckBox.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
  }

  @Override
  public void unbind() {
    PushSetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.cjcheBox = null;
    target.titleBackG = null;

    // Removing the listener releases the anonymous class that holds the activity.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
  }
}
