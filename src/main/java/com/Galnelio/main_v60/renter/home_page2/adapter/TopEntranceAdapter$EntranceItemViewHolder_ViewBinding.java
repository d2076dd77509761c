/*
 * Binds the five views of one entrance item row to the holder's fields by resource id and clears
 * them again on unbind. The constructor looks each view up in the inflated row, casting three of
 * them to their widget types, so a layout without one of these ids fails at bind time. unbind
 * nulls every field and the stored target, so it can run only once per binding.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class TopEntranceAdapter$EntranceItemViewHolder_ViewBinding implements Unbinder {
  private TopEntranceAdapter.EntranceItemViewHolder target;

  public TopEntranceAdapter$EntranceItemViewHolder_ViewBinding(
      TopEntranceAdapter.EntranceItemViewHolder target, View source) {
    this.target = target;

    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    target.menuImageView = Utils.findRequiredViewAsType(source, R.id.menuImageView, "field 'menuImageView'", ImageView.class);
    target.menuTextView = Utils.findRequiredViewAsType(source, R.id.menuTextView, "field 'menuTextView'", TextView.class);
    target.left_spaceView = Utils.findRequiredView(source, R.id.left_spaceView, "field 'left_spaceView'");
    target.right_spaceView = Utils.findRequiredView(source, R.id.right_spaceView, "field 'right_spaceView'");
  }

  @Override
  public void unbind() {
    TopEntranceAdapter.EntranceItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_view = null;
    target.menuImageView = null;
    target.menuTextView = null;
    target.left_spaceView = null;
    target.right_spaceView = null;
  }
}
