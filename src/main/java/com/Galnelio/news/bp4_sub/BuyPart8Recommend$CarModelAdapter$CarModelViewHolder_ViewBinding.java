/*
 * Fills the view fields of one recommended-car row holder from its inflated row view, and clears
 * them again. The constructor looks up each child by resource id inside source and assigns it onto
 * the holder, so it must run before anything reads those fields. unbind then drops every
 * reference. The holder is the binding's only state, and unbind works once per binding.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class BuyPart8Recommend$CarModelAdapter$CarModelViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated. unbind sets this to null, which is how a second unbind is detected.
   */
  private BuyPart8Recommend.CarModelAdapter.CarModelViewHolder target;

  @UiThread
  public BuyPart8Recommend$CarModelAdapter$CarModelViewHolder_ViewBinding(
      BuyPart8Recommend.CarModelAdapter.CarModelViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if source lacks the id, ButterKnife throws and names the field
    // using the quoted description. The found view is cast to the given class.
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", RCRelativeLayout.class);
    target.yx_frame_view = Utils.findRequiredViewAsType(source, R.id.yx_frame_view, "field 'yx_frame_view'", FrameLayout.class);
    target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'carPlateNum'", TextView.class);
    target.car_sweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'car_sweptVolum'", TextView.class);
    target.carScore = Utils.findRequiredViewAsType(source, R.id.carScore, "field 'carScore'", TextView.class);
    target.priceTag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTag'", TextView.class);
    target.priceValueNew = Utils.findRequiredViewAsType(source, R.id.price_value_new, "field 'priceValueNew'", TextView.class);
    target.guideDayPrice_sign = Utils.findRequiredViewAsType(source, R.id.guideDayPrice_sign, "field 'guideDayPrice_sign'", TextView.class);
    // Plain lookup with no class argument, because guideDayPrice_layout is declared as a bare View
    // and is only shown or hidden.
    target.guideDayPrice_layout = Utils.findRequiredView(source, R.id.guideDayPrice_layout, "field 'guideDayPrice_layout'");
    target.guideDayPrice_val = Utils.findRequiredViewAsType(source, R.id.guideDayPrice_val, "field 'guideDayPrice_val'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied into a local so the field can be reset before the individual views are
    // released.
    BuyPart8Recommend.CarModelAdapter.CarModelViewHolder target = this.target;
    // A second unbind on the same binding ends here with an exception rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the row's views from the holder; any bind code that touches
    // these fields afterwards meets null.
    target.imgLayout = null;
    target.yx_frame_view = null;
    target.car_tag_img = null;
    target.carImageView = null;
    target.carNameLayout = null;
    target.brandInfo = null;
    target.gboxType = null;
    target.carPlateNum = null;
    target.car_sweptVolum = null;
    target.carScore = null;
    target.priceTag = null;
    target.priceValueNew = null;
    target.guideDayPrice_sign = null;
    target.guideDayPrice_layout = null;
    target.guideDayPrice_val = null;
  }
}
