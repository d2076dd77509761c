/*
 * Looks up a city row's photo, name and container views by id in the inflated row, stores them in
 * the holder's fields through ButterKnife's required lookup, and clears those fields again on
 * unbind.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

public class V500noOpenCityView$CityRecyclerAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private V500noOpenCityView.CityRecyclerAdapter.CityViewHolder target;

  public V500noOpenCityView$CityRecyclerAdapter$CityViewHolder_ViewBinding(V500noOpenCityView.CityRecyclerAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    target.ivCityPhoto = Utils.findRequiredViewAsType(source, R.id.iv_city_photo, "field 'ivCityPhoto'", RoundImageView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V500noOpenCityView.CityRecyclerAdapter.CityViewHolder target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCityPhoto = null;
    target.tvCityName = null;
    target.itemView = null;
  }
}
