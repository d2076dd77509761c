/*
 * Binds the single find-car button of a NoCollectedHolder from its row and fails if the layout
 * lacks that id. unbind nulls the button again and throws if it is called a second time.
 */
package com.Galnelio.main_v60.renter.collect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CollectedAdapter$NoCollectedHolder_ViewBinding implements Unbinder {
  private CollectedAdapter.NoCollectedHolder target;

  public CollectedAdapter$NoCollectedHolder_ViewBinding(
      CollectedAdapter.NoCollectedHolder target, View source) {
    this.target = target;

    target.findCarView = Utils.findRequiredView(source, R.id.btn_find_car, "field 'findCarView'");
  }

  @Override
  public void unbind() {
    CollectedAdapter.NoCollectedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findCarView = null;
  }
}
