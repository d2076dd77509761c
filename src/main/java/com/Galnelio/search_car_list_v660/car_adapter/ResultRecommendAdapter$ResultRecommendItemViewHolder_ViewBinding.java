/*
 * Fetches the sixteen required child views of a
 * ResultRecommendAdapter.ResultRecommendItemViewHolder by resource id from the given source view,
 * checks each against the holder field's declared type, and assigns it to that field. The holder's
 * constructor creates this binding through ButterKnife.bind. unbind nulls every bound field and
 * drops the holder reference, so it can run once. Ids and types must stay in step with the
 * @BindView fields on the holder and with the item layout.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class ResultRecommendAdapter$ResultRecommendItemViewHolder_ViewBinding implements Unbinder {
  private ResultRecommendAdapter.ResultRecommendItemViewHolder target;

  @UiThread
  public ResultRecommendAdapter$ResultRecommendItemViewHolder_ViewBinding(
      ResultRecommendAdapter.ResultRecommendItemViewHolder target, View source) {
    // Kept so unbind can reach the same holder. Clearing it later is what makes a second unbind
    // detectable.
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, so a
    // layout change that removes or retypes a view fails here at bind time and not later at use.
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RCImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.carSweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'carSweptVolum'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.tvCarScore = Utils.findRequiredViewAsType(source, R.id.tv_car_score, "field 'tvCarScore'", TextView.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'carPlateNum'", TextView.class);
    target.priceTag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTag'", TextView.class);
    target.priceValueNew = Utils.findRequiredViewAsType(source, R.id.price_value_new, "field 'priceValueNew'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    // This assigns the holder's own itemView field, which is a LinearLayout found by
    // R.id.item_view. The adapter sets its scale animation and click listener on this view.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
    target.carImageLayout = Utils.findRequiredViewAsType(source, R.id.car_image_layout, "field 'carImageLayout'", RCRelativeLayout.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RelativeLayout.class);
    target.yx_frame_view = Utils.findRequiredViewAsType(source, R.id.yx_frame_view, "field 'yx_frame_view'", FrameLayout.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultRecommendAdapter.ResultRecommendItemViewHolder target = this.target;
    // Guards against a second unbind; after the first call the reference below is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here. A field added to the constructor needs
    // a matching line in this block.
    target.carImageView = null;
    target.brandInfo = null;
    target.carSweptVolum = null;
    target.gboxType = null;
    target.carNameLayout = null;
    target.tvCarScore = null;
    target.carPlateNum = null;
    target.priceTag = null;
    target.priceValueNew = null;
    target.originalPrice = null;
    target.priceLayout = null;
    target.itemView = null;
    target.carImageLayout = null;
    target.imgLayout = null;
    target.yx_frame_view = null;
    target.car_tag_img = null;
  }
}
