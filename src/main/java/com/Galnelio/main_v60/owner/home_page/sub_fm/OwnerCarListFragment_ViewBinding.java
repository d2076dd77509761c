/*
 * Binds the fragment's mCarListView field to the ownerListView view in source as a
 * SwipeMenuListView, failing if it is missing. unbind nulls that field.
 */
package com.Galnelio.main_v60.owner.home_page.sub_fm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.SwipeMenuListView;

public class OwnerCarListFragment_ViewBinding implements Unbinder {
  private OwnerCarListFragment target;

  public OwnerCarListFragment_ViewBinding(OwnerCarListFragment target, View source) {
    this.target = target;

    target.mCarListView = Utils.findRequiredViewAsType(source, R.id.ownerListView, "field 'mCarListView'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    OwnerCarListFragment target = this.target;
    // The target is cleared before the field, so a second unbind call throws instead of clearing
    // the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarListView = null;
  }
}
