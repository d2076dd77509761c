/*
 * Connects the ten view fields of CarInfo4_CostDiscount to views under a root view, and later
 * clears them. The constructor looks up every field by its resource id. unbind() releases them
 * again. The bindings can be cleared only once, because a second unbind fails.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo4_CostDiscount_ViewBinding implements Unbinder {
  private CarInfo4_CostDiscount target;

  /**
   * Plain views get findRequiredView. Typed fields get findRequiredViewAsType, which also casts to
   * the class given. Either lookup throws at once if the id is missing from source or the cast
   * fails, and the quoted field name appears in the message.
   */
  public CarInfo4_CostDiscount_ViewBinding(CarInfo4_CostDiscount target, View source) {
    this.target = target;

    target.lineView1 = Utils.findRequiredView(source, R.id.lineView1, "field 'lineView1'");
    target.lineView2 = Utils.findRequiredView(source, R.id.lineView2, "field 'lineView2'");
    target.zujinRecyclerView = Utils.findRequiredViewAsType(source, R.id.zujinRecyclerView, "field 'zujinRecyclerView'", RecyclerView.class);
    target.doingRecyclerView = Utils.findRequiredViewAsType(source, R.id.doingRecyclerView, "field 'doingRecyclerView'", RecyclerView.class);
    target.discountRecyclerView = Utils.findRequiredViewAsType(source, R.id.discountRecyclerView, "field 'discountRecyclerView'", RecyclerView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discountLayout, "field 'discountLayout'", RelativeLayout.class);
    target.lineView3 = Utils.findRequiredView(source, R.id.lineView3, "field 'lineView3'");
    target.paiHangBang_ll = Utils.findRequiredViewAsType(source, R.id.paiHangBang_ll, "field 'paiHangBang_ll'", RelativeLayout.class);
    target.paiHangBang_noData = Utils.findRequiredViewAsType(source, R.id.paiHangBang_noData, "field 'paiHangBang_noData'", TextView.class);
    target.paiHangBangRecyclerView = Utils.findRequiredViewAsType(source, R.id.paiHangBangRecyclerView, "field 'paiHangBangRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarInfo4_CostDiscount target = this.target;
    // If target is already null, unbind already ran, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled. The binding then no longer keeps the
    // target alive, and any later unbind meets the null check above.
    this.target = null;

    target.lineView1 = null;
    target.lineView2 = null;
    target.zujinRecyclerView = null;
    target.doingRecyclerView = null;
    target.discountRecyclerView = null;
    target.discountLayout = null;
    target.lineView3 = null;
    target.paiHangBang_ll = null;
    target.paiHangBang_noData = null;
    target.paiHangBangRecyclerView = null;
  }
}
