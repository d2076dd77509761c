/*
 * Fills the three view fields of a ChooseItemViewHolder from its item view and clears them on
 * unbind. Lookups throw if an id is missing or has the wrong type, and unbind may run only once.
 */
package com.Galnelio.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ConfirmReturnCarDialog$ChooseOptionAdapter$ChooseItemViewHolder_ViewBinding implements Unbinder {
  private ConfirmReturnCarDialog.ChooseOptionAdapter.ChooseItemViewHolder target;

  /**
   * source is the inflated row passed to the holder, so ids are searched only within that row.
   */
  public ConfirmReturnCarDialog$ChooseOptionAdapter$ChooseItemViewHolder_ViewBinding(ConfirmReturnCarDialog.ChooseOptionAdapter.ChooseItemViewHolder target,
      View source) {
    this.target = target;

    target.choose_item_icon = Utils.findRequiredViewAsType(source, R.id.choose_item_icon, "field 'choose_item_icon'", ImageView.class);
    target.choose_item_title = Utils.findRequiredViewAsType(source, R.id.choose_item_title, "field 'choose_item_title'", TextView.class);
    target.choose_item_value = Utils.findRequiredViewAsType(source, R.id.choose_item_value, "field 'choose_item_value'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmReturnCarDialog.ChooseOptionAdapter.ChooseItemViewHolder target = this.target;
    // target is cleared before the fields so that a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_item_icon = null;
    target.choose_item_title = null;
    target.choose_item_value = null;
  }
}
