/*
 * Finds the brand icon, brand name, selection mark and container layout of one hot-brand cell and
 * stores them on the holder; unbind nulls each of them and drops the target.
 */
package com.Galnelio.search_choose_car_brand.sub_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class HotBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotBrandAdapter.ViewHolder target;

  public HotBrandAdapter$ViewHolder_ViewBinding(HotBrandAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_Brand_name, "field 'tvBrandName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // The view with id itemView must be a RelativeLayout, since the lookup casts to that type.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HotBrandAdapter.ViewHolder target = this.target;
    // Nulling target before the fields means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandIcon = null;
    target.tvBrandName = null;
    target.ivSelect = null;
    target.itemView = null;
  }
}
