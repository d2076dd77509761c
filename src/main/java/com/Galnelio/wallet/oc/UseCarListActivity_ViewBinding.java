/*
 * Binds the activity's six view fields from a root view, and routes taps on the back area and the
 * confirm button to butterKnifeOnClick through debouncing click listeners. The one-argument
 * constructor uses the window's decor view as that root, as ButterKnife.bind(activity) does. Each
 * required lookup throws if the id is absent, and each typed lookup also throws if the view has
 * the wrong class. unbind clears the fields and detaches both listeners, and it can succeed only
 * once.
 */
package com.Galnelio.wallet.oc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UseCarListActivity_ViewBinding implements Unbinder {
  private UseCarListActivity target;

  private View leftButtonView;

  private View confirmBtView;

  public UseCarListActivity_ViewBinding(UseCarListActivity target) {
    // The whole window content is searched, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UseCarListActivity_ViewBinding(final UseCarListActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    // Kept so unbind can take this listener off again.
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'butterKnifeOnClick'");
    target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", TextView.class);
    confirmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UseCarListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.titleBackG = null;
    target.topVerticalLine = null;
    target.mListView = null;
    target.mCheckBox = null;
    target.confirmBt = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    confirmBtView.setOnClickListener(null);
    confirmBtView = null;
  }
}
