/*
 * Looks up the horizontal city RecyclerView by id and stores it in CityTitleViewHolder, clearing
 * the field on unbind.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V500noOpenCityView$CityTitleViewHolder_ViewBinding implements Unbinder {
  private V500noOpenCityView.CityTitleViewHolder target;

  public V500noOpenCityView$CityTitleViewHolder_ViewBinding(V500noOpenCityView.CityTitleViewHolder target,
      View source) {
    this.target = target;

    target.cityRecyclerView = Utils.findRequiredViewAsType(source, R.id.cityRecyclerView, "field 'cityRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    V500noOpenCityView.CityTitleViewHolder target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityRecyclerView = null;
  }
}
