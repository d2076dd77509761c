/*
 * Fills the five view fields of OwnerEntryAdapter.LocalViewHolder from an inflated row when
 * ButterKnife.bind runs in that holder's constructor, and unbind sets them back to null.
 */
package com.Galnelio.main_v60.owner.userInfo.sub_view3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerEntryAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private OwnerEntryAdapter.LocalViewHolder target;

  /**
   * Each required lookup throws an exception that names the field if the row lacks that id, so a
   * layout mismatch fails at bind time instead of surfacing later as a null view.
   */
  public OwnerEntryAdapter$LocalViewHolder_ViewBinding(OwnerEntryAdapter.LocalViewHolder target, View source) {
    this.target = target;

    target.entryItemLL = Utils.findRequiredView(source, R.id.entryItemLL, "field 'entryItemLL'");
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.flagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'flagIcon'", ImageView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerEntryAdapter.LocalViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entryItemLL = null;
    target.icon = null;
    target.name = null;
    target.flagIcon = null;
    target.topText = null;
  }
}
