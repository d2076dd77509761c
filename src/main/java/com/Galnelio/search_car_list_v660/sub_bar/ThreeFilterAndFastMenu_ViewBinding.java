/*
 * Looks up the required RecyclerView by id in the source view and stores it in the target's
 * fastFilterBtnList field. unbind sets that field to null and drops the target reference.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ThreeFilterAndFastMenu_ViewBinding implements Unbinder {
  private ThreeFilterAndFastMenu target;

  public ThreeFilterAndFastMenu_ViewBinding(ThreeFilterAndFastMenu target, View source) {
    this.target = target;

    target.fastFilterBtnList = Utils.findRequiredViewAsType(source, R.id.fastFilterBtnList, "field 'fastFilterBtnList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThreeFilterAndFastMenu target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fastFilterBtnList = null;
  }
}
