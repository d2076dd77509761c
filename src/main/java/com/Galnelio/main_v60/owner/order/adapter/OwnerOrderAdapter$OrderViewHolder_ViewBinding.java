/*
 * Binds the order row holder to its views with ButterKnife. The constructor looks up each child
 * view of an inflated row by resource id and writes it straight into the holder's package-visible
 * fields, and unbind clears those same fields. ButterKnife.bind in OrderViewHolder's constructor
 * finds this class by the holder's class name and runs the constructor, so the fields set here
 * must match the @BindView fields there one for one. The only state is the reference to the
 * holder, and unbind consumes it, so a binding can be unbound exactly once.
 */
package com.Galnelio.main_v60.owner.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

public class OwnerOrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets this to null, and a null value here is how the
   * binding knows it was already cleared.
   */
  private OwnerOrderAdapter.OrderViewHolder target;

  /**
   * Each lookup with findRequiredViewAsType throws an IllegalStateException if the id is missing
   * from source or the view is not of the given class. The quoted field name goes into that
   * message. So a layout that lacks any of these ids makes row creation fail at once instead of
   * leaving a null field behind.
   */
  public OwnerOrderAdapter$OrderViewHolder_ViewBinding(OwnerOrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.orderInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_info_layout, "field 'orderInfoLayout'", RelativeLayout.class);
    target.renterPortrait = Utils.findRequiredViewAsType(source, R.id.renterPortrait, "field 'renterPortrait'", RoundImageView.class);
    target.renterName = Utils.findRequiredViewAsType(source, R.id.renterName, "field 'renterName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.renterDriveAgeText = Utils.findRequiredViewAsType(source, R.id.renterDriveAgeText, "field 'renterDriveAgeText'", TextView.class);
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RoundImageView.class);
    target.carImage_tag = Utils.findRequiredViewAsType(source, R.id.carImage_tag, "field 'carImage_tag'", ImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.carSweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'carSweptVolum'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'carPlateNum'", TextView.class);
    target.carLimitMileage = Utils.findRequiredViewAsType(source, R.id.car_limitMileage, "field 'carLimitMileage'", TextView.class);
    target.getCarTimeDay = Utils.findRequiredViewAsType(source, R.id.getCarTimeDay, "field 'getCarTimeDay'", TextView.class);
    target.getCarTimeWeek = Utils.findRequiredViewAsType(source, R.id.getCarTimeWeek, "field 'getCarTimeWeek'", TextView.class);
    target.returnCarTimeDay = Utils.findRequiredViewAsType(source, R.id.returnCarTimeDay, "field 'returnCarTimeDay'", TextView.class);
    target.returnCarTimeWeek = Utils.findRequiredViewAsType(source, R.id.returnCarTimeWeek, "field 'returnCarTimeWeek'", TextView.class);
    target.getCarText = Utils.findRequiredViewAsType(source, R.id.getCarText, "field 'getCarText'", TextView.class);
    target.returnCarText = Utils.findRequiredViewAsType(source, R.id.returnCarText, "field 'returnCarText'", TextView.class);
    target.getCarAddressText = Utils.findRequiredViewAsType(source, R.id.getCarAddressText, "field 'getCarAddressText'", TextView.class);
    target.returnCarAddressText = Utils.findRequiredViewAsType(source, R.id.returnCarAddressText, "field 'returnCarAddressText'", TextView.class);
    // realGetCar_ll and line are fetched with findRequiredView and no type check, so any View
    // subclass in the layout is accepted here. The adapter only changes their visibility.
    target.realGetCar_ll = Utils.findRequiredView(source, R.id.realGetCar_ll, "field 'realGetCar_ll'");
    target.realGetCarContent = Utils.findRequiredViewAsType(source, R.id.realGetCarContent, "field 'realGetCarContent'", TextView.class);
    target.tv_earnings_text = Utils.findRequiredViewAsType(source, R.id.tv_earnings_text, "field 'tv_earnings_text'", TextView.class);
    target.tvEarningsMoney = Utils.findRequiredViewAsType(source, R.id.tv_earnings_money, "field 'tvEarningsMoney'", TextView.class);
    target.earningsLayout = Utils.findRequiredViewAsType(source, R.id.earningsLayout, "field 'earningsLayout'", RelativeLayout.class);
    target.buttonRecyclerView = Utils.findRequiredViewAsType(source, R.id.buttonRecyclerView, "field 'buttonRecyclerView'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivGetCarFlag = Utils.findRequiredViewAsType(source, R.id.iv_getCarFlag, "field 'ivGetCarFlag'", ImageView.class);
    target.ivReturnCarFlag = Utils.findRequiredViewAsType(source, R.id.iv_returnCarFlag, "field 'ivReturnCarFlag'", ImageView.class);
    target.get_jzImg = Utils.findRequiredViewAsType(source, R.id.get_jzImg, "field 'get_jzImg'", ImageView.class);
    target.return_jzImg = Utils.findRequiredViewAsType(source, R.id.return_jzImg, "field 'return_jzImg'", ImageView.class);
    target.plan_abc_remind = Utils.findRequiredViewAsType(source, R.id.plan_abc_remind, "field 'plan_abc_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the clearing steps below can still reach
    // the holder.
    OwnerOrderAdapter.OrderViewHolder target = this.target;
    // A second call to unbind lands here, because the first call already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference assigned in the constructor is dropped here, so the holder no longer
    // points at the row's views. This list must stay in step with the constructor's list when a
    // field is added or removed.
    target.orderNo = null;
    target.statusText = null;
    target.orderInfoLayout = null;
    target.renterPortrait = null;
    target.renterName = null;
    target.tvRole = null;
    target.renterDriveAgeText = null;
    target.carImageView = null;
    target.carImage_tag = null;
    target.brandInfo = null;
    target.carSweptVolum = null;
    target.gboxType = null;
    target.carNameLayout = null;
    target.carPlateNum = null;
    target.carLimitMileage = null;
    target.getCarTimeDay = null;
    target.getCarTimeWeek = null;
    target.returnCarTimeDay = null;
    target.returnCarTimeWeek = null;
    target.getCarText = null;
    target.returnCarText = null;
    target.getCarAddressText = null;
    target.returnCarAddressText = null;
    target.realGetCar_ll = null;
    target.realGetCarContent = null;
    target.tv_earnings_text = null;
    target.tvEarningsMoney = null;
    target.earningsLayout = null;
    target.buttonRecyclerView = null;
    target.line = null;
    target.ivGetCarFlag = null;
    target.ivReturnCarFlag = null;
    target.get_jzImg = null;
    target.return_jzImg = null;
    target.plan_abc_remind = null;
  }
}
