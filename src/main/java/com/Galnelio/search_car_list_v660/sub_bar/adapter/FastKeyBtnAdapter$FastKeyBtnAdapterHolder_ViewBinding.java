/*
 * Connects the view fields of a FastKeyBtnAdapter holder to the views inside one inflated
 * quick-filter button, and releases them again. The constructor looks up every field by id.
 * unbind() sets the same fields back to null and may be called only once.
 */
package com.Galnelio.search_car_list_v660.sub_bar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class FastKeyBtnAdapter$FastKeyBtnAdapterHolder_ViewBinding implements Unbinder {
  private FastKeyBtnAdapter.FastKeyBtnAdapterHolder target;

  public FastKeyBtnAdapter$FastKeyBtnAdapterHolder_ViewBinding(
      FastKeyBtnAdapter.FastKeyBtnAdapterHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the inflated layout or has the
    // wrong view type, so a layout edit that drops one of these ids fails here.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.itemView_l1 = Utils.findRequiredViewAsType(source, R.id.itemView_l1, "field 'itemView_l1'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.itemView_l2 = Utils.findRequiredViewAsType(source, R.id.itemView_l2, "field 'itemView_l2'", LinearLayout.class);
    target.fast_item_img = Utils.findRequiredViewAsType(source, R.id.fast_item_img, "field 'fast_item_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastKeyBtnAdapter.FastKeyBtnAdapterHolder target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.itemView_l1 = null;
    target.icon = null;
    target.itemView_l2 = null;
    target.fast_item_img = null;
  }
}
