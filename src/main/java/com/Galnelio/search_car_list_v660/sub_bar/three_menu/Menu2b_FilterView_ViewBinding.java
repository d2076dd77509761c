/*
 * Fills the four view fields of a Menu2b_FilterView from the source view by resource id, and sets
 * them back to null on unbind. ButterKnife's Utils throws if any required view is absent or is of
 * a different type than the field expects.
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Menu2b_FilterView_ViewBinding implements Unbinder {
  private Menu2b_FilterView target;

  public Menu2b_FilterView_ViewBinding(Menu2b_FilterView target, View source) {
    this.target = target;

    target.filter_ll2b = Utils.findRequiredView(source, R.id.filter_ll2b, "field 'filter_ll2b'");
    target.filterName2b = Utils.findRequiredViewAsType(source, R.id.filterName2b, "field 'filterName2b'", TextView.class);
    target.rightIcon2b = Utils.findRequiredViewAsType(source, R.id.rightIcon2b, "field 'rightIcon2b'", ImageView.class);
    target.chooseCount2b = Utils.findRequiredViewAsType(source, R.id.chooseCount2b, "field 'chooseCount2b'", TextView.class);
  }

  @Override
  public void unbind() {
    Menu2b_FilterView target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_ll2b = null;
    target.filterName2b = null;
    target.rightIcon2b = null;
    target.chooseCount2b = null;
  }
}
