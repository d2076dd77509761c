/*
 * Connects the first publish page's view fields to its inflated layout and disconnects them again.
 * The constructor looks up every id once: plain rows as View, and text fields with a checked cast.
 * unbind clears the binding's own reference first and then sets each field back to null.
 * ButterKnife.bind(this, view) in the page base class returns this object as its Unbinder, and
 * onDestroyView calls unbind right after cancelling the page's requests.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;


/**
 * Assigns each view field of the fragment from the inflated page. Every id listed must exist in
 * the layout, or the required lookup throws.
 */
public class PublishCar1_BaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * The page being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private PublishCar1_BaseInfoFragment target;

  /**
   * source is the page's inflated root, as passed by the base class in l_onCreateView.
   */
  public PublishCar1_BaseInfoFragment_ViewBinding(PublishCar1_BaseInfoFragment target, View source) {
    this.target = target;

    // findRequiredView returns an uncast View, so the fragment field must be declared as View.
    target.ownerType_ll = Utils.findRequiredView(source, R.id.ownerType_ll, "field 'ownerType_ll'");
    // The last argument names the type the id must have; a view of another type makes the lookup
    // throw, and the quoted field name goes into that error.
    target.ownerTypeTv = Utils.findRequiredViewAsType(source, R.id.ownerTypeTv, "field 'ownerTypeTv'", TextView.class);
    target.ownerType_remind = Utils.findRequiredView(source, R.id.ownerType_remind, "field 'ownerType_remind'");
    // Bound as EditText, so the layout must supply an EditText or a subclass of it for this id.
    target.ownerNameTv = Utils.findRequiredViewAsType(source, R.id.ownerNameTv, "field 'ownerNameTv'", EditText.class);
    target.cityShort_ll = Utils.findRequiredView(source, R.id.cityShort_ll, "field 'cityShort_ll'");
    target.cityShortTv = Utils.findRequiredViewAsType(source, R.id.cityShortTv, "field 'cityShortTv'", TextView.class);
    target.plateNumTv = Utils.findRequiredViewAsType(source, R.id.plateNumTv, "field 'plateNumTv'", EditText.class);
    target.plateNumErrorTv = Utils.findRequiredViewAsType(source, R.id.plateNumErrorTv, "field 'plateNumErrorTv'", TextView.class);
    target.dealingsCity_ll = Utils.findRequiredView(source, R.id.dealingsCity_ll, "field 'dealingsCity_ll'");
    target.dealingsCityTv = Utils.findRequiredViewAsType(source, R.id.dealingsCityTv, "field 'dealingsCityTv'", TextView.class);
    target.dealingsCityErrorTv = Utils.findRequiredViewAsType(source, R.id.dealingsCityErrorTv, "field 'dealingsCityErrorTv'", TextView.class);
    target.brand_ll = Utils.findRequiredView(source, R.id.brand_ll, "field 'brand_ll'");
    target.brandTypeTv = Utils.findRequiredViewAsType(source, R.id.brandTypeTv, "field 'brandTypeTv'", TextView.class);
    target.model_ll = Utils.findRequiredView(source, R.id.model_ll, "field 'model_ll'");
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.modelTv, "field 'modelTv'", TextView.class);
    target.licenseYMD_ll = Utils.findRequiredView(source, R.id.licenseYMD_ll, "field 'licenseYMD_ll'");
    target.licenseYMDTv = Utils.findRequiredViewAsType(source, R.id.licenseYMDTv, "field 'licenseYMDTv'", TextView.class);
    target.licenseYMDErrorTv = Utils.findRequiredViewAsType(source, R.id.licenseYMDErrorTv, "field 'licenseYMDErrorTv'", TextView.class);
    target.priceSuggest_ll = Utils.findRequiredView(source, R.id.priceSuggest_ll, "field 'priceSuggest_ll'");
    target.priceSuggest_line = Utils.findRequiredView(source, R.id.priceSuggest_line, "field 'priceSuggest_line'");
    target.priceSuggestTv = Utils.findRequiredViewAsType(source, R.id.priceSuggestTv, "field 'priceSuggestTv'", TextView.class);
    target.monthIncome_ll = Utils.findRequiredView(source, R.id.monthIncome_ll, "field 'monthIncome_ll'");
    target.monthIncomeTv = Utils.findRequiredViewAsType(source, R.id.monthIncomeTv, "field 'monthIncomeTv'", TextView.class);
    target.incomeDetail_ll = Utils.findRequiredView(source, R.id.incomeDetail_ll, "field 'incomeDetail_ll'");
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", TextView.class);
    target.more_info_ll = Utils.findRequiredView(source, R.id.more_info_ll, "field 'more_info_ll'");
    target.atzc_plan_DG = Utils.findRequiredViewAsType(source, R.id.atzc_plan_DG, "field 'atzc_plan_DG'", TextView.class);
  }

  /**
   * Reading target into a local, checking it and nulling the field all come before the views are
   * cleared, so a repeated call throws instead of running twice.
   */
  @Override
  public void unbind() {
    PublishCar1_BaseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment holds none of the
    // destroyed views; a new view needs a new binding.
    target.ownerType_ll = null;
    target.ownerTypeTv = null;
    target.ownerType_remind = null;
    target.ownerNameTv = null;
    target.cityShort_ll = null;
    target.cityShortTv = null;
    target.plateNumTv = null;
    target.plateNumErrorTv = null;
    target.dealingsCity_ll = null;
    target.dealingsCityTv = null;
    target.dealingsCityErrorTv = null;
    target.brand_ll = null;
    target.brandTypeTv = null;
    target.model_ll = null;
    target.modelTv = null;
    target.licenseYMD_ll = null;
    target.licenseYMDTv = null;
    target.licenseYMDErrorTv = null;
    target.priceSuggest_ll = null;
    target.priceSuggest_line = null;
    target.priceSuggestTv = null;
    target.monthIncome_ll = null;
    target.monthIncomeTv = null;
    target.incomeDetail_ll = null;
    target.nextBtn = null;
    target.more_info_ll = null;
    target.atzc_plan_DG = null;
  }
}
