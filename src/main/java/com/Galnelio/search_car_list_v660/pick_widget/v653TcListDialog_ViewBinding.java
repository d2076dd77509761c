/*
 * Binds v653TcListDialog's views for ButterKnife. The constructor finds each bound id in the
 * inflated view, casts it to the field's type and assigns it, failing when a view is missing or of
 * the wrong type. It also makes cancelView clicks call the dialog's onclick through a debouncing
 * listener. unbind nulls those fields and removes the listener.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;
import com.gcssloop.widget.RCImageView;

public class v653TcListDialog_ViewBinding implements Unbinder {
  private v653TcListDialog target;

  /**
   * Kept so that unbind can detach the click listener after the target's cancelView field has been
   * cleared.
   */
  private View cancelViewClickable;

  public v653TcListDialog_ViewBinding(final v653TcListDialog target, View source) {
    this.target = target;

    View view;
    target.carName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'carName'", TextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.carImg, "field 'carImg'", RCImageView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView' and method 'onclick'");
    target.cancelView = Utils.castView(view, R.id.cancelView, "field 'cancelView'", ImageView.class);
    cancelViewClickable = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so repeated taps
    // reach onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", FillHeight_ListView.class);
    target.tc_attr = Utils.findRequiredViewAsType(source, R.id.tc_attr, "field 'tc_attr'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    v653TcListDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carName = null;
    target.sub_title = null;
    target.carImg = null;
    target.gboxType = null;
    target.cancelView = null;
    target.mListView = null;
    target.tc_attr = null;

    cancelViewClickable.setOnClickListener(null);
    cancelViewClickable = null;
  }
}
