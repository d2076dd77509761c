/*
 * Looks up the three views of a filter-group row in the row's view and stores them on the row
 * holder's fields; unbind later clears those fields.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.widget.FillHeight_Gridview;

public class FilterContentListAdapter$FilterListAdapterHolder_ViewBinding implements Unbinder {
  private FilterContentListAdapter.FilterListAdapterHolder target;

  /**
   * Each lookup throws if its view id is absent from the row layout or has a different type, so a
   * row layout missing any of these three views fails as soon as the holder is created.
   */
  public FilterContentListAdapter$FilterListAdapterHolder_ViewBinding(
      FilterContentListAdapter.FilterListAdapterHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specialItem = Utils.findRequiredViewAsType(source, com.Galnelio.auto.R.id.specialItem, "field 'specialItem'", TextView.class);
    target.contentGridview = Utils.findRequiredViewAsType(source, com.Galnelio.auto.R.id.contentGridview, "field 'contentGridview'", FillHeight_Gridview.class);
  }

  @Override
  public void unbind() {
    FilterContentListAdapter.FilterListAdapterHolder target = this.target;
    // A second unbind call reaches this check after the first has set target to null, so clearing
    // twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.specialItem = null;
    target.contentGridview = null;
  }
}
