/*
 * Fills the three view fields of a Menu1_SortView from the given source view by resource id, and
 * clears them again on unbind. ButterKnife's Utils throws if a required view is missing or has the
 * wrong type.
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Menu1_SortView_ViewBinding implements Unbinder {
  private Menu1_SortView target;

  public Menu1_SortView_ViewBinding(Menu1_SortView target, View source) {
    this.target = target;

    target.filter_ll1 = Utils.findRequiredView(source, R.id.filter_ll1, "field 'filter_ll1'");
    target.filterName1 = Utils.findRequiredViewAsType(source, R.id.filterName1, "field 'filterName1'", TextView.class);
    target.rightIcon1 = Utils.findRequiredViewAsType(source, R.id.rightIcon1, "field 'rightIcon1'", ImageView.class);
  }

  @Override
  public void unbind() {
    Menu1_SortView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_ll1 = null;
    target.filterName1 = null;
    target.rightIcon1 = null;
  }
}
