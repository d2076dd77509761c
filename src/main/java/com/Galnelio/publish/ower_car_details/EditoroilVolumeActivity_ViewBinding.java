/*
 * Connects EditoroilVolumeActivity to its layout. The constructor looks up the title and input
 * views by id and stores them in the activity's fields. It also routes taps on left_button and
 * confirmTv to bk_OnClick through debouncing listeners. unbind reverses all of this, and the two
 * tappable views are kept here only so their listeners can be removed.
 */
package com.Galnelio.publish.ower_car_details;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class EditoroilVolumeActivity_ViewBinding implements Unbinder {
  private EditoroilVolumeActivity target;

  private View viewLeftButton;

  private View viewConfirmTv;

  public EditoroilVolumeActivity_ViewBinding(EditoroilVolumeActivity target) {
    // Searches from the window's decor view, so this must run after setContentView. Each lookup is
    // required and throws if its id is not in the layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditoroilVolumeActivity_ViewBinding(final EditoroilVolumeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
    target.oilEt = Utils.findRequiredViewAsType(source, R.id.oilEt, "field 'oilEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_button, "method 'bk_OnClick'");
    viewLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmTv, "method 'bk_OnClick'");
    viewConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bk_OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditoroilVolumeActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackG = null;
    target.oilEt = null;

    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
  }
}
