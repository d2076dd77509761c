/*
 * Fills the four view fields of a Menu2_FilterView from the source view by resource id, including
 * the chooseCount2 badge, and nulls them on unbind. ButterKnife's Utils throws if a required view
 * is missing or is not of the expected TextView or ImageView type.
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Menu2_FilterView_ViewBinding implements Unbinder {
  private Menu2_FilterView target;

  public Menu2_FilterView_ViewBinding(Menu2_FilterView target, View source) {
    this.target = target;

    target.filter_ll2 = Utils.findRequiredView(source, R.id.filter_ll2, "field 'filter_ll2'");
    target.filterName2 = Utils.findRequiredViewAsType(source, R.id.filterName2, "field 'filterName2'", TextView.class);
    target.rightIcon2 = Utils.findRequiredViewAsType(source, R.id.rightIcon2, "field 'rightIcon2'", ImageView.class);
    target.chooseCount2 = Utils.findRequiredViewAsType(source, R.id.chooseCount2, "field 'chooseCount2'", TextView.class);
  }

  @Override
  public void unbind() {
    Menu2_FilterView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_ll2 = null;
    target.filterName2 = null;
    target.rightIcon2 = null;
    target.chooseCount2 = null;
  }
}
