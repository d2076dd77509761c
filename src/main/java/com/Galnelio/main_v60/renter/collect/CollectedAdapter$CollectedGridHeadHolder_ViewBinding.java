/*
 * Binds the sort-button view and its label in a CollectedGridHeadHolder to views found in an
 * inflated row, then clears them on unbind. The constructor fails when the layout lacks either id.
 * unbind may run only once: it nulls target, so a second call throws.
 */
package com.Galnelio.main_v60.renter.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CollectedAdapter$CollectedGridHeadHolder_ViewBinding implements Unbinder {
  private CollectedAdapter.CollectedGridHeadHolder target;

  public CollectedAdapter$CollectedGridHeadHolder_ViewBinding(
      CollectedAdapter.CollectedGridHeadHolder target, View source) {
    this.target = target;

    target.sortByPrice = Utils.findRequiredView(source, R.id.sortByPrice, "field 'sortByPrice'");
    target.sortByPriceTv = Utils.findRequiredViewAsType(source, R.id.sortByPriceTv, "field 'sortByPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectedAdapter.CollectedGridHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortByPrice = null;
    target.sortByPriceTv = null;
  }
}
