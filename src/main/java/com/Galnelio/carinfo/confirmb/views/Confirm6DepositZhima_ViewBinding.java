/*
 * Binds the Confirm6DepositZhima fields to views found under a given root, and clears them again
 * on unbind. The constructor looks up every id with ButterKnife's required-view helpers. These
 * throw if a view is absent or, for the typed lookups, of another class, so the layout must
 * contain all 23 ids. unbind may run only once: it drops target first, then nulls every field, and
 * a second call throws IllegalStateException.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

public class Confirm6DepositZhima_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private Confirm6DepositZhima target;

  public Confirm6DepositZhima_ViewBinding(Confirm6DepositZhima target, View source) {
    this.target = target;

    // Fields declared as plain View use findRequiredView, which does no type check. The rest use
    // findRequiredViewAsType, which also casts to the given class. The quoted field name appears
    // in the error message when a lookup fails.
    target.car_deposit_ll = Utils.findRequiredView(source, R.id.car_deposit_ll, "field 'car_deposit_ll'");
    target.car_deposit_title = Utils.findRequiredViewAsType(source, R.id.car_deposit_title, "field 'car_deposit_title'", TextView.class);
    target.car_deposit_bkg = Utils.findRequiredViewAsType(source, R.id.car_deposit_bkg, "field 'car_deposit_bkg'", BubbleRelativeLayout.class);
    target.car_deposit_old_price_desc = Utils.findRequiredViewAsType(source, R.id.car_deposit_old_price_desc, "field 'car_deposit_old_price_desc'", TextView.class);
    target.car_deposit_old_price = Utils.findRequiredViewAsType(source, R.id.car_deposit_old_price, "field 'car_deposit_old_price'", TextView.class);
    target.car_deposit_list = Utils.findRequiredViewAsType(source, R.id.car_deposit_list, "field 'car_deposit_list'", RecyclerView.class);
    target.car_weizhang_ll = Utils.findRequiredView(source, R.id.car_weizhang_ll, "field 'car_weizhang_ll'");
    target.car_weizhang_bkg = Utils.findRequiredViewAsType(source, R.id.car_weizhang_bkg, "field 'car_weizhang_bkg'", BubbleRelativeLayout.class);
    target.wz_deposit_title = Utils.findRequiredViewAsType(source, R.id.wz_deposit_title, "field 'wz_deposit_title'", TextView.class);
    target.wz_deposit_old_price_desc = Utils.findRequiredViewAsType(source, R.id.wz_deposit_old_price_desc, "field 'wz_deposit_old_price_desc'", TextView.class);
    target.wz_deposit_old_price = Utils.findRequiredViewAsType(source, R.id.wz_deposit_old_price, "field 'wz_deposit_old_price'", TextView.class);
    target.wz_deposit_list = Utils.findRequiredViewAsType(source, R.id.wz_deposit_list, "field 'wz_deposit_list'", RecyclerView.class);
    target.all_title = Utils.findRequiredViewAsType(source, R.id.all_title, "field 'all_title'", TextView.class);
    target.all_gongshi = Utils.findRequiredViewAsType(source, R.id.all_gongshi, "field 'all_gongshi'", TextView.class);
    target.all_price = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'all_price'", TextView.class);
    target.huaBeiAndQianBao_ll = Utils.findRequiredView(source, R.id.huaBeiAndQianBao_ll, "field 'huaBeiAndQianBao_ll'");
    target.huaBeiAndQianBao_line = Utils.findRequiredView(source, R.id.huaBeiAndQianBao_line, "field 'huaBeiAndQianBao_line'");
    target.huaBei_ll = Utils.findRequiredView(source, R.id.huaBei_ll, "field 'huaBei_ll'");
    target.hTitleTv = Utils.findRequiredViewAsType(source, R.id.hTitleTv, "field 'hTitleTv'", TextView.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.hRecyclerView, "field 'hRecyclerView'", RecyclerView.class);
    target.qianBao_ll = Utils.findRequiredView(source, R.id.qianBao_ll, "field 'qianBao_ll'");
    target.qianbBo_title2 = Utils.findRequiredViewAsType(source, R.id.qianbBo_title2, "field 'qianbBo_title2'", TextView.class);
    target.qianbBo_value = Utils.findRequiredViewAsType(source, R.id.qianbBo_value, "field 'qianbBo_value'", TextView.class);
  }

  @Override
  public void unbind() {
    Confirm6DepositZhima target = this.target;
    // A null target means unbind has already run, so a double unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding stops holding the owner.
    this.target = null;

    // Nulling each bound field releases the view references. After this, any use of these fields
    // in Confirm6DepositZhima throws NullPointerException.
    target.car_deposit_ll = null;
    target.car_deposit_title = null;
    target.car_deposit_bkg = null;
    target.car_deposit_old_price_desc = null;
    target.car_deposit_old_price = null;
    target.car_deposit_list = null;
    target.car_weizhang_ll = null;
    target.car_weizhang_bkg = null;
    target.wz_deposit_title = null;
    target.wz_deposit_old_price_desc = null;
    target.wz_deposit_old_price = null;
    target.wz_deposit_list = null;
    target.all_title = null;
    target.all_gongshi = null;
    target.all_price = null;
    target.huaBeiAndQianBao_ll = null;
    target.huaBeiAndQianBao_line = null;
    target.huaBei_ll = null;
    target.hTitleTv = null;
    target.hRecyclerView = null;
    target.qianBao_ll = null;
    target.qianbBo_title2 = null;
    target.qianbBo_value = null;
  }
}
