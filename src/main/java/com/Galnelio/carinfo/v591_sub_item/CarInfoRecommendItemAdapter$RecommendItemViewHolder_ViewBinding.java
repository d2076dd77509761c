/*
 * Generated ButterKnife binding that, when constructed, finds each view of a recommended-car row
 * in the given root view and stores it in the matching field of RecommendItemViewHolder, and on
 * unbind clears those same fields. The holder's constructor triggers it through ButterKnife.bind,
 * so the fields are filled before onBindViewHolder reads them. The target reference also records
 * whether the binding is still live: unbind works once, and a second call throws.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class CarInfoRecommendItemAdapter$RecommendItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CarInfoRecommendItemAdapter.RecommendItemViewHolder target;

  /**
   * Each lookup is required. If an id is missing from the inflated layout, or the view found is
   * not of the stated class, findRequiredViewAsType throws, and the quoted field description
   * appears in the message. Layout ids and holder fields must therefore be changed together.
   */
  public CarInfoRecommendItemAdapter$RecommendItemViewHolder_ViewBinding(CarInfoRecommendItemAdapter.RecommendItemViewHolder target,
      View source) {
    this.target = target;

    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", ImageView.class);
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
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
    target.carImageLayout = Utils.findRequiredViewAsType(source, R.id.car_image_layout, "field 'carImageLayout'", RelativeLayout.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RCRelativeLayout.class);
    target.yx_frame_view = Utils.findRequiredViewAsType(source, R.id.yx_frame_view, "field 'yx_frame_view'", FrameLayout.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    target.distance_layout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'distance_layout'", FrameLayout.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
    target.v652_label = Utils.findRequiredViewAsType(source, R.id.v652_label, "field 'v652_label'", FrameLayout.class);
    target.v652_labelTv = Utils.findRequiredViewAsType(source, R.id.v652_labelTv, "field 'v652_labelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are touched. A second unbind then finds
    // null and throws, instead of nulling fields of a holder that was already released.
    CarInfoRecommendItemAdapter.RecommendItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference stops the holder from pinning the row's view tree. Any field
    // added in the constructor needs a matching line here.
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
    target.distance_layout = null;
    target.distanceTv = null;
    target.v652_label = null;
    target.v652_labelTv = null;
  }
}
