/*
 * Finds the seven annotated views of the ID card screen under a root view and assigns them to the
 * activity's fields. Clicks on left_button and idcardImg go to bk_OnClick through debouncing
 * listeners. Those two views are kept in separate fields so that unbind can remove their listeners
 * after nulling the activity's view fields.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class v530publishIdCardActivity_ViewBinding implements Unbinder {
  private v530publishIdCardActivity target;

  private View view7f0a0a0b;

  private View view7f0a08b0;

  /**
   * Takes the window's decor view as the root, which only works after setContentView has run.
   */
  public v530publishIdCardActivity_ViewBinding(v530publishIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public v530publishIdCardActivity_ViewBinding(final v530publishIdCardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong view type, so the layout
    // must declare all seven views.
    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'bk_OnClick'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    view7f0a0a0b = view;
    // The debouncing listener ignores quick repeated taps, so a double tap on back calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
    target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
    target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcardImg, "field 'idcardImg' and method 'bk_OnClick'");
    target.idcardImg = Utils.castView(view, R.id.idcardImg, "field 'idcardImg'", ImageView.class);
    view7f0a08b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    v530publishIdCardActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButtonIcon = null;
    target.leftButton = null;
    target.righttext = null;
    target.rightRedPoint = null;
    target.titleBackG = null;
    target.statusTv = null;
    target.idcardImg = null;

    // The listeners are detached so the views no longer hold the activity after unbinding.
    view7f0a0a0b.setOnClickListener(null);
    view7f0a0a0b = null;
    view7f0a08b0.setOnClickListener(null);
    view7f0a08b0 = null;
  }
}
