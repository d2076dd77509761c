/*
 * Fills ConfirmRentCanelActivity's view fields by id and clears them again. The one-argument
 * constructor searches the activity's decor view, so it only finds views once the layout has been
 * set. Each findRequiredView lookup throws if its id is absent, and unbind nulls every field and
 * works only once.
 */
package com.Galnelio.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ConfirmRentCanelActivity_ViewBinding implements Unbinder {
  private ConfirmRentCanelActivity target;

  public ConfirmRentCanelActivity_ViewBinding(ConfirmRentCanelActivity target) {
    // Delegates using the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmRentCanelActivity_ViewBinding(ConfirmRentCanelActivity target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView, while TextView and ImageView fields go through
    // findRequiredViewAsType, which also checks the type.
    target.left_button = Utils.findRequiredView(source, R.id.left_button, "field 'left_button'");
    target.title_back_b = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'title_back_b'", TextView.class);
    target.choose_a_layout = Utils.findRequiredView(source, R.id.choose_a_layout, "field 'choose_a_layout'");
    target.choose_a_icon = Utils.findRequiredViewAsType(source, R.id.choose_a_icon, "field 'choose_a_icon'", ImageView.class);
    target.choose_a_txt = Utils.findRequiredViewAsType(source, R.id.choose_a_txt, "field 'choose_a_txt'", TextView.class);
    target.choose_b_layout = Utils.findRequiredView(source, R.id.choose_b_layout, "field 'choose_b_layout'");
    target.choose_b_icon = Utils.findRequiredViewAsType(source, R.id.choose_b_icon, "field 'choose_b_icon'", ImageView.class);
    target.choose_b_txt = Utils.findRequiredViewAsType(source, R.id.choose_b_txt, "field 'choose_b_txt'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmRentCanelActivity target = this.target;
    // A second unbind throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_button = null;
    target.title_back_b = null;
    target.choose_a_layout = null;
    target.choose_a_icon = null;
    target.choose_a_txt = null;
    target.choose_b_layout = null;
    target.choose_b_icon = null;
    target.choose_b_txt = null;
    target.btn_confirm = null;
  }
}
