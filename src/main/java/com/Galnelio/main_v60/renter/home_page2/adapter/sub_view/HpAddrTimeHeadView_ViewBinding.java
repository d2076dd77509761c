/*
 * Binds the views of the home page's address and time head layout onto the fields of an
 * HpAddrTimeHeadView, and clears them again. The constructor looks up each id under the given root
 * view and assigns it to the matching field. unbind nulls the same fields, so the target no longer
 * holds the view tree. The constructor must run before unbind, and unbind works only once per
 * instance.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class HpAddrTimeHeadView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private HpAddrTimeHeadView target;

  public HpAddrTimeHeadView_ViewBinding(HpAddrTimeHeadView target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws, naming the quoted field, when an id is absent
    // from the source view, so the layout must contain all fifteen ids.
    target.top_content_ll = Utils.findRequiredView(source, R.id.top_content_ll, "field 'top_content_ll'");
    // The AsType lookups also cast, so each of these ids must name a view of the stated class
    // (ImageView, TextView or RecyclerView).
    target.iv_default_banner2 = Utils.findRequiredViewAsType(source, R.id.iv_default_banner2, "field 'iv_default_banner2'", ImageView.class);
    target.city_opening_layout = Utils.findRequiredView(source, R.id.city_opening_layout, "field 'city_opening_layout'");
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.cityTv, "field 'cityTv'", TextView.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.addrTv, "field 'addrTv'", TextView.class);
    target.time_choose_ll = Utils.findRequiredView(source, R.id.time_choose_ll, "field 'time_choose_ll'");
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.carBrandTv_ll = Utils.findRequiredView(source, R.id.carBrandTv_ll, "field 'carBrandTv_ll'");
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.carBrandTv, "field 'carBrandTv'", TextView.class);
    target.carBrandTv_del = Utils.findRequiredView(source, R.id.carBrandTv_del, "field 'carBrandTv_del'");
    target.tv_search_car_btn = Utils.findRequiredViewAsType(source, R.id.tv_search_car_btn, "field 'tv_search_car_btn'", TextView.class);
    target.city_noopen_layout = Utils.findRequiredView(source, R.id.city_noopen_layout, "field 'city_noopen_layout'");
    target.switchCity = Utils.findRequiredView(source, R.id.switchCity, "field 'switchCity'");
    target.topEntranceListView = Utils.findRequiredViewAsType(source, R.id.topEntranceListView, "field 'topEntranceListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HpAddrTimeHeadView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must stay in step with the fields assigned in the constructor, or a
    // view reference outlives the binding.
    target.top_content_ll = null;
    target.iv_default_banner2 = null;
    target.city_opening_layout = null;
    target.cityTv = null;
    target.addrTv = null;
    target.time_choose_ll = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.carBrandTv_ll = null;
    target.carBrandTv = null;
    target.carBrandTv_del = null;
    target.tv_search_car_btn = null;
    target.city_noopen_layout = null;
    target.switchCity = null;
    target.topEntranceListView = null;
  }
}
