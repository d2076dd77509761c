/*
 * Attaches the views of one recommended-car card to a CarRankingViewHolder. The constructor looks
 * up each required view by id in the source view and stores it in the matching holder field, and
 * unbind releases those references again.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

/**
 * 推荐车型
 */

public class RentCarInfoLikeCarView$RecommednItemAdapter$CarRankingViewHolder_ViewBinding implements Unbinder {
  private RentCarInfoLikeCarView.RecommednItemAdapter.CarRankingViewHolder target;

  public RentCarInfoLikeCarView$RecommednItemAdapter$CarRankingViewHolder_ViewBinding(RentCarInfoLikeCarView.RecommednItemAdapter.CarRankingViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, if the id is missing from the card layout,
    // and the AsType variant also checks the view's class.
    target.itemView = Utils.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.carImagevIew = Utils.findRequiredViewAsType(source, R.id.carImagevIew, "field 'carImagevIew'", RoundImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.leaseIndex = Utils.findRequiredViewAsType(source, R.id.leaseIndex, "field 'leaseIndex'", TextView.class);
    target.priceValueNew = Utils.findRequiredViewAsType(source, R.id.price_value_new, "field 'priceValueNew'", TextView.class);
  }

  @Override
  public void unbind() {
    RentCarInfoLikeCarView.RecommednItemAdapter.CarRankingViewHolder target = this.target;
    // Unbind works only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.carImagevIew = null;
    target.brandInfo = null;
    target.leaseIndex = null;
    target.priceValueNew = null;
  }
}
