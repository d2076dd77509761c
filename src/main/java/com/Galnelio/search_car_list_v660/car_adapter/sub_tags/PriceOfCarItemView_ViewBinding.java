/*
 * Looks up the eight price views by id in the given root, stores them into a PriceOfCarItemView,
 * and sets them all to null on unbind. findRequiredViewAsType also checks the view's class, while
 * findRequiredView only requires the view to exist. Both throw when an id is missing.
 */
package com.Galnelio.search_car_list_v660.car_adapter.sub_tags;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class PriceOfCarItemView_ViewBinding implements Unbinder {
  private PriceOfCarItemView target;

  public PriceOfCarItemView_ViewBinding(PriceOfCarItemView target, View source) {
    this.target = target;

    target.price_old_val = Utils.findRequiredViewAsType(source, R.id.price_old_val, "field 'price_old_val'", TextView.class);
    // Containers are held as plain View because the price code only changes their visibility.
    target.price_day_ll = Utils.findRequiredView(source, R.id.price_day_ll, "field 'price_day_ll'");
    target.price_day_val = Utils.findRequiredViewAsType(source, R.id.price_day_val, "field 'price_day_val'", TextView.class);
    target.price_line2_ll = Utils.findRequiredView(source, R.id.price_line2_ll, "field 'price_line2_ll'");
    target.price_discount_val = Utils.findRequiredViewAsType(source, R.id.price_discount_val, "field 'price_discount_val'", TextView.class);
    target.price_total_ll = Utils.findRequiredView(source, R.id.price_total_ll, "field 'price_total_ll'");
    target.price_total_val = Utils.findRequiredViewAsType(source, R.id.price_total_val, "field 'price_total_val'", TextView.class);
    target.price_arrow = Utils.findRequiredView(source, R.id.price_arrow, "field 'price_arrow'");
  }

  @Override
  public void unbind() {
    PriceOfCarItemView target = this.target;
    // target is already null after the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_old_val = null;
    target.price_day_ll = null;
    target.price_day_val = null;
    target.price_line2_ll = null;
    target.price_discount_val = null;
    target.price_total_ll = null;
    target.price_total_val = null;
    target.price_arrow = null;
  }
}
