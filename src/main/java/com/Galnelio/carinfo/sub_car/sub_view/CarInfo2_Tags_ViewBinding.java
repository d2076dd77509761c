/*
 * Looks up the tag row in the given source view by id and stores it in the target's car_tags_ll
 * field. unbind clears that field and this binding's target, and a second unbind throws
 * IllegalStateException.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo2_Tags_ViewBinding implements Unbinder {
    private CarInfo2_Tags target;

    public CarInfo2_Tags_ViewBinding(CarInfo2_Tags target, View source) {
        this.target = target;


        target.car_tags_ll = Utils.findRequiredViewAsType(source, R.id.car_tags_ll, "field 'car_tags_ll'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        CarInfo2_Tags target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.car_tags_ll = null;

    }
}
