/*
 * Binds the six views of one brand row, CarBrandAdapter.ViewHolder, to the holder's fields from
 * the row's root view, and clears them on unbind. ButterKnife.bind in the holder's constructor
 * looks this class up, so each row is resolved once, when it is inflated.
 */
package com.Galnelio.search_choose_car_brand.sub_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarBrandAdapter.ViewHolder target;

  /**
   * All six ids, including headerTitle, must exist in the row layout. A missing id or a wrong view
   * class throws, naming the quoted field.
   */
  public CarBrandAdapter$ViewHolder_ViewBinding(CarBrandAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_Brand_name, "field 'tvBrandName'", TextView.class);
    target.mBrandItemLayout = Utils.findRequiredView(source, R.id.brand_item_layout, "field 'mBrandItemLayout'");
    target.hotBrandIcon = Utils.findRequiredViewAsType(source, R.id.hot_brand_icon, "field 'hotBrandIcon'", TextView.class);
    target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_brand, "field 'ivSelectIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarBrandAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.ivBrandIcon = null;
    target.tvBrandName = null;
    target.mBrandItemLayout = null;
    target.hotBrandIcon = null;
    target.ivSelectIcon = null;
  }
}
