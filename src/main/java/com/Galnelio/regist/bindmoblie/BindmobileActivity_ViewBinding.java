/*
 * Looks up BindmobileActivity's views by id, stores them in its fields and sends clicks on
 * left_button to bkOnclick through a debouncing listener; unbind clears them again and may run
 * only once.
 */
package com.Galnelio.regist.bindmoblie;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BindmobileActivity_ViewBinding implements Unbinder {
  private BindmobileActivity target;

  private View leftButtonView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set.
   */
  public BindmobileActivity_ViewBinding(BindmobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindmobileActivity_ViewBinding(final BindmobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every id bound here must
    // exist in the content view.
    target.barView = Utils.findRequiredView(source, R.id.barView, "field 'barView'");
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'bkOnclick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    // Kept so that unbind can detach the click listener.
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bkOnclick(v);
      }
    });
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.mFramelayout, "field 'mFramelayout'", FrameLayout.class);
    target.top_vertical_line = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'top_vertical_line'");
  }

  @Override
  public void unbind() {
    BindmobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the check above and throws.
    this.target = null;

    target.barView = null;
    target.leftButton = null;
    target.righttext = null;
    target.titleBackG = null;
    target.mFramelayout = null;
    target.top_vertical_line = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
