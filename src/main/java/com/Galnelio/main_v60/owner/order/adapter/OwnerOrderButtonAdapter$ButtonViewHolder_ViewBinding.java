/*
 * Fills the holder's two view fields from the inflated item view when it is constructed, and
 * clears them again on unbind. If either id is missing from the layout, or the view has the wrong
 * type, the lookup fails during construction.
 */
package com.Galnelio.main_v60.owner.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerOrderButtonAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private OwnerOrderButtonAdapter.ButtonViewHolder target;

  public OwnerOrderButtonAdapter$ButtonViewHolder_ViewBinding(
      OwnerOrderButtonAdapter.ButtonViewHolder target, View source) {
    this.target = target;

    target.buttonName = Utils.findRequiredViewAsType(source, R.id.buttonName, "field 'buttonName'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OwnerOrderButtonAdapter.ButtonViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null before it
    // clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonName = null;
    target.item_view = null;
  }
}
