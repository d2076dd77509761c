/*
 * Fills a DiscountAdapter row holder's title, icon, content and divider fields from the row view,
 * and nulls them on unbind. The holder's constructor calls ButterKnife.bind on its item view, and
 * ButterKnife looks up a binder with this name.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoDescriptionView$DiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private V591CarInfoDescriptionView.DiscountAdapter.ViewHolder target;

  public V591CarInfoDescriptionView$DiscountAdapter$ViewHolder_ViewBinding(
      V591CarInfoDescriptionView.DiscountAdapter.ViewHolder target, View source) {
    this.target = target;

    // titleTx and contentTx must be TextViews and labelImg an ImageView, or the lookup throws;
    // dividing is taken as a plain View.
    target.titleTx = Utils.findRequiredViewAsType(source, R.id.titleTx, "field 'titleTx'", TextView.class);
    target.labelImg = Utils.findRequiredViewAsType(source, R.id.labelImg, "field 'labelImg'", ImageView.class);
    target.contentTx = Utils.findRequiredViewAsType(source, R.id.contentTx, "field 'contentTx'", TextView.class);
    target.dividing = Utils.findRequiredView(source, R.id.dividing, "field 'dividing'");
  }

  @Override
  public void unbind() {
    V591CarInfoDescriptionView.DiscountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.titleTx = null;
    target.labelImg = null;
    target.contentTx = null;
    target.dividing = null;
  }
}
