/*
 * Finds the four views of a left-bar row and stores them on the holder; item_ll and choiceFlag are
 * taken as plain views, while title and titleImage are type-checked. unbind nulls all four and
 * throws if called again.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class FilterLeftBarListAdapter$FilterBarAdapterHolder_ViewBinding implements Unbinder {
  private FilterLeftBarListAdapter.FilterBarAdapterHolder target;

  public FilterLeftBarListAdapter$FilterBarAdapterHolder_ViewBinding(
      FilterLeftBarListAdapter.FilterBarAdapterHolder target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from the row layout, so a layout without any
    // of these views fails when the holder is built.
    target.item_ll = Utils.findRequiredView(source, R.id.item_ll, "field 'item_ll'");
    target.choiceFlag = Utils.findRequiredView(source, R.id.choiceFlag, "field 'choiceFlag'");
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.titleImage, "field 'titleImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterLeftBarListAdapter.FilterBarAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_ll = null;
    target.choiceFlag = null;
    target.title = null;
    target.titleImage = null;
  }
}
