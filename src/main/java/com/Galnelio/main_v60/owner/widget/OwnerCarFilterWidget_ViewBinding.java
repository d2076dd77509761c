package com.Galnelio.main_v60.owner.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerCarFilterWidget_ViewBinding implements Unbinder {
  private OwnerCarFilterWidget target;

  /**
   * The list, the "all cars" text and the close area must all exist in the inflated popup layout,
   * or binding fails with the field name.
   */
  public OwnerCarFilterWidget_ViewBinding(OwnerCarFilterWidget target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.tvAllCar = Utils.findRequiredViewAsType(source, R.id.tv_all_car, "field 'tvAllCar'", TextView.class);
    target.closePopw = Utils.findRequiredView(source, R.id.close_popw, "field 'closePopw'");
  }

  /**
   * Unbinding can be done only once. It clears the widget's view fields, and a repeated call
   * throws.
   */
  @Override
  public void unbind() {
    OwnerCarFilterWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tvAllCar = null;
    target.closePopw = null;
  }
}
