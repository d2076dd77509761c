/*
 * Connects a row holder for the icon config list to its container, icon and caption views inside
 * the row view, and clears those links on unbind. The constructor must run before the holder is
 * bound to data.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo2_imageConfigView$ImageConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarInfo2_imageConfigView.ImageConfigAdapter.ViewHolder target;

  public CarInfo2_imageConfigView$ImageConfigAdapter$ViewHolder_ViewBinding(CarInfo2_imageConfigView.ImageConfigAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks that id; the typed lookups
    // also throw if the view is of another class.
    target.item_ll = Utils.findRequiredView(source, R.id.item_ll, "field 'item_ll'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfo2_imageConfigView.ImageConfigAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_ll = null;
    target.image = null;
    target.title = null;
  }
}
