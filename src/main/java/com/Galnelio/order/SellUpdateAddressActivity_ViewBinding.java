/*
 * Binds the views of the SellUpdateAddressActivity layout, which covers the header, car summary,
 * pick-up and return address rows, take-car cost and agreement checkbox, to the activity's fields
 * by resource id. All lookups happen in the constructor, from a single root view. unbind clears
 * the same fields and the stored target, and it can run only once. The two field lists must stay
 * in step: a field set but never nulled stays referenced after unbind.
 */
package com.Galnelio.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.RoundImageView;

public class SellUpdateAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, so a null value
   * marks a binding that has already been released.
   */
  private SellUpdateAddressActivity target;

  public SellUpdateAddressActivity_ViewBinding(SellUpdateAddressActivity target) {
    // Delegates with the window's decor view as source, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SellUpdateAddressActivity_ViewBinding(SellUpdateAddressActivity target, View source) {
    this.target = target;

    // This field is bound with the untyped lookup, so any View class in the layout is accepted for
    // statusBarView.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
    // The layout's left_button must be a LinearLayout here. A different container class makes
    // findRequiredViewAsType fail when the activity binds.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    target.rightButtonText = Utils.findRequiredViewAsType(source, R.id.right_button_text, "field 'rightButtonText'", TextView.class);
    target.viewHeadLayout = Utils.findRequiredViewAsType(source, R.id.view_head_layout, "field 'viewHeadLayout'", RelativeLayout.class);
    target.HeaderTitle = Utils.findRequiredViewAsType(source, R.id.HeaderTitle, "field 'HeaderTitle'", LinearLayout.class);
    // The project's RoundImageView is required for carImageView. A plain ImageView at this id
    // would fail the type check.
    target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", RoundImageView.class);
    target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", TextView.class);
    target.carSweptVolum = Utils.findRequiredViewAsType(source, R.id.car_sweptVolum, "field 'carSweptVolum'", TextView.class);
    target.gboxType = Utils.findRequiredViewAsType(source, R.id.gbox_type, "field 'gboxType'", ImageView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.carPlateNum = Utils.findRequiredViewAsType(source, R.id.car_plateNum, "field 'carPlateNum'", TextView.class);
    target.carLimitMileage = Utils.findRequiredViewAsType(source, R.id.car_limitMileage, "field 'carLimitMileage'", TextView.class);
    target.getCarText = Utils.findRequiredViewAsType(source, R.id.getCarText, "field 'getCarText'", TextView.class);
    // The field name differs from the id: getCarAddressText is the id, and tvGetCarAddressText is
    // the field. The quoted string follows the field, and renaming either one means updating this
    // line.
    target.tvGetCarAddressText = Utils.findRequiredViewAsType(source, R.id.getCarAddressText, "field 'tvGetCarAddressText'", TextView.class);
    target.getCarAddressLayout = Utils.findRequiredViewAsType(source, R.id.getCarAddressLayout, "field 'getCarAddressLayout'", LinearLayout.class);
    target.returnCarText = Utils.findRequiredViewAsType(source, R.id.returnCarText, "field 'returnCarText'", TextView.class);
    // Same split as the pick-up row: the returnCarAddressText id fills the tvReturnCarAddressText
    // field.
    target.tvReturnCarAddressText = Utils.findRequiredViewAsType(source, R.id.returnCarAddressText, "field 'tvReturnCarAddressText'", TextView.class);
    target.returnCarAddressLayout = Utils.findRequiredViewAsType(source, R.id.returnCarAddressLayout, "field 'returnCarAddressLayout'", LinearLayout.class);
    target.autoProtocol = Utils.findRequiredViewAsType(source, R.id.autoProtocol, "field 'autoProtocol'", TextView.class);
    target.serviceAgreementLayout = Utils.findRequiredViewAsType(source, R.id.service_agreement_layout, "field 'serviceAgreementLayout'", LinearLayout.class);
    target.takeCarCostExplain = Utils.findRequiredViewAsType(source, R.id.take_car_cost_explain, "field 'takeCarCostExplain'", TextView.class);
    target.takeCarPrice = Utils.findRequiredViewAsType(source, R.id.take_car_price, "field 'takeCarPrice'", TextView.class);
    target.takeCarDescLayout = Utils.findRequiredViewAsType(source, R.id.take_car_desc_layout, "field 'takeCarDescLayout'", LinearLayout.class);
    target.takeCarText = Utils.findRequiredViewAsType(source, R.id.take_car_text, "field 'takeCarText'", TextView.class);
    // takeCarIcon is typed as LinearLayout, not ImageView, so the layout element for take_car_icon
    // must be a LinearLayout.
    target.takeCarIcon = Utils.findRequiredViewAsType(source, R.id.take_car_icon, "field 'takeCarIcon'", LinearLayout.class);
    target.takeCarLayout = Utils.findRequiredViewAsType(source, R.id.take_car_layout, "field 'takeCarLayout'", LinearLayout.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", TextView.class);
    target.ivGetCarArrow = Utils.findRequiredViewAsType(source, R.id.iv_getCarArrow, "field 'ivGetCarArrow'", ImageView.class);
    target.ivReturnCarArrow = Utils.findRequiredViewAsType(source, R.id.iv_returnCarArrow, "field 'ivReturnCarArrow'", ImageView.class);
    // The agreement checkbox must be a CheckBox at cb_agreeProtocol. The quoted field name appears
    // in the library's error if it is absent.
    target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agreeProtocol, "field 'cbAgreeProtocol'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SellUpdateAddressActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the activity's fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null so the activity no longer points at the
    // views after unbind.
    target.statusBarView = null;
    target.leftButtonIcon = null;
    target.leftButton = null;
    target.viewHeadTitle = null;
    target.rightButtonText = null;
    target.viewHeadLayout = null;
    target.HeaderTitle = null;
    target.carImageView = null;
    target.brandInfo = null;
    target.carSweptVolum = null;
    target.gboxType = null;
    target.carNameLayout = null;
    target.carPlateNum = null;
    target.carLimitMileage = null;
    target.getCarText = null;
    target.tvGetCarAddressText = null;
    target.getCarAddressLayout = null;
    target.returnCarText = null;
    target.tvReturnCarAddressText = null;
    target.returnCarAddressLayout = null;
    target.autoProtocol = null;
    target.serviceAgreementLayout = null;
    target.takeCarCostExplain = null;
    target.takeCarPrice = null;
    target.takeCarDescLayout = null;
    target.takeCarText = null;
    target.takeCarIcon = null;
    target.takeCarLayout = null;
    target.btnUpdate = null;
    target.ivGetCarArrow = null;
    target.ivReturnCarArrow = null;
    target.cbAgreeProtocol = null;
  }
}
