/*
 * Fills the four view fields of a hot search row holder from its item view by id, and unbind sets
 * them back to null so the holder stops referencing the views.
 */
package com.Galnelio.search_car_list_v660.sg_what;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class HotSearchAdapter$HotSearchItemViewHolder_ViewBinding implements Unbinder {
  private HotSearchAdapter.HotSearchItemViewHolder target;

  public HotSearchAdapter$HotSearchItemViewHolder_ViewBinding(
      HotSearchAdapter.HotSearchItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotSearchAdapter.HotSearchItemViewHolder target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.title = null;
    target.subTitle = null;
    target.icon = null;
  }
}
