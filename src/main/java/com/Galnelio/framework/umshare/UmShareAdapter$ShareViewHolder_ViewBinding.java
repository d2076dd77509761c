/*
 * Fills the five view fields of a ShareViewHolder by id from its row view, and nulls them again on
 * unbind. The target reference is kept only so that unbind can clear it once.
 */
package com.Galnelio.framework.umshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UmShareAdapter$ShareViewHolder_ViewBinding implements Unbinder {
  private UmShareAdapter.ShareViewHolder target;

  public UmShareAdapter$ShareViewHolder_ViewBinding(UmShareAdapter.ShareViewHolder target,
      View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from the inflated layout, and the given
    // field name goes into the message.
    target.first_empty = Utils.findRequiredView(source, R.id.first_empty, "field 'first_empty'");
    target.share_item_layout = Utils.findRequiredView(source, R.id.share_item_layout, "field 'share_item_layout'");
    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
    target.new_icon = Utils.findRequiredView(source, R.id.new_icon, "field 'new_icon'");
    target.share_txt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'share_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    UmShareAdapter.ShareViewHolder target = this.target;
    // target is nulled below, so a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_empty = null;
    target.share_item_layout = null;
    target.share_icon = null;
    target.new_icon = null;
    target.share_txt = null;
  }
}
