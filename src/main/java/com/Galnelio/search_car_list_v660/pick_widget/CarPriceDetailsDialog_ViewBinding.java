/*
 * Connects the annotated fields of CarPriceDetailsDialog to views in its inflated layout and
 * clears them again. The constructor looks up each of the five ids in the source view, and the
 * required-lookup helpers throw with the field name in the message when an id is missing or, for
 * the typed lookups, has the wrong view type. unbind nulls every field and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarPriceDetailsDialog_ViewBinding implements Unbinder {
    private CarPriceDetailsDialog target;

    public CarPriceDetailsDialog_ViewBinding(CarPriceDetailsDialog target, View source) {
        this.target = target;

        target.close_ll = Utils.findRequiredView(source, R.id.close_ll, "field 'close_ll'");
        target.price_tips = Utils.findRequiredViewAsType(source, R.id.price_tips, "field 'price_tips'", TextView.class);
        target.price_value = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'price_value'", TextView.class);
        target.price_detail_ll = Utils.findRequiredViewAsType(source, R.id.price_detail_ll, "field 'price_detail_ll'", LinearLayout.class);
        target.toCarInfoBtn = Utils.findRequiredView(source, R.id.toCarInfoBtn, "field 'toCarInfoBtn'");
    }

    @Override
    public void unbind() {
        CarPriceDetailsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.close_ll = null;
        target.price_tips = null;
        target.price_value = null;
        target.price_detail_ll = null;
        target.toCarInfoBtn = null;
    }
}
