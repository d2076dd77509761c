/*
 * Binds CardManageActivity's back button, title and card list to the window's views, and routes
 * back-button clicks through a debouncing listener to target.onClick. unbind clears those three
 * fields, detaches the listener and may run only once.
 */
package com.Galnelio.main_v60.app_setting.card_manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.SwipeMenuListView;

public class CardManageActivity_ViewBinding implements Unbinder {
  private CardManageActivity target;

  private View leftButtonView;

  public CardManageActivity_ViewBinding(CardManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardManageActivity_ViewBinding(final CardManageActivity target, View source) {
    this.target = target;

    View view;
    // left_button is both a field and a click source, so the untyped view is kept for unbind while
    // castView narrows it to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    // rv_cards must be a SwipeMenuListView, or the type check throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'recyclerView'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    CardManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.recyclerView = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
