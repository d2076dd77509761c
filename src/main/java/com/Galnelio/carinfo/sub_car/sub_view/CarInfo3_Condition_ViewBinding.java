/*
 * Wires the nine views of CarInfo3_Condition by looking each id up in the source view and
 * assigning it to the matching package-private field. The strings passed along name the field for
 * lookup error messages. unbind reverses this by dropping the target and nulling every field, and
 * calling it twice throws IllegalStateException.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfo3_Condition_ViewBinding implements Unbinder {
    private CarInfo3_Condition target;

    public CarInfo3_Condition_ViewBinding(CarInfo3_Condition target, View source) {
        this.target = target;


        target.condition_ll = Utils.findRequiredViewAsType(source, R.id.condition_ll, "field 'condition_ll'", LinearLayout.class);

        // licensePlate_ll is looked up without a type check because the field is declared as a
        // plain View. The others are cast to LinearLayout or TextView.
        target.licensePlate_ll = Utils.findRequiredView(source, R.id.licensePlate_ll, "field 'licensePlate_ll'");
        target.licensePlate = Utils.findRequiredViewAsType(source, R.id.licensePlate, "field 'licensePlate'", TextView.class);

        target.tvCarAge_ll = Utils.findRequiredViewAsType(source, R.id.tv_car_age_ll, "field 'tvCarAge_ll'", LinearLayout.class);
        target.tvCarAge = Utils.findRequiredViewAsType(source, R.id.tv_car_age, "field 'tvCarAge'", TextView.class);

        target.tvDayRestrict_ll = Utils.findRequiredViewAsType(source, R.id.tv_day_restrict_ll, "field 'tvDayRestrict_ll'", LinearLayout.class);
        target.tvDayRestrict = Utils.findRequiredViewAsType(source, R.id.tv_day_restrict, "field 'tvDayRestrict'", TextView.class);

        target.tvTenancyRequest_ll = Utils.findRequiredViewAsType(source, R.id.tv_tenancy_request_ll, "field 'tvTenancyRequest_ll'", LinearLayout.class);
        target.tvTenancyRequest = Utils.findRequiredViewAsType(source, R.id.tv_tenancy_request, "field 'tvTenancyRequest'", TextView.class);

    }

    @Override
    public void unbind() {
        CarInfo3_Condition target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind hits the check above, so the fields are
        // released only once.
        this.target = null;

        target.condition_ll = null;

        target.licensePlate_ll = null;
        target.licensePlate = null;

        target.tvCarAge_ll = null;
        target.tvCarAge = null;

        target.tvDayRestrict_ll = null;
        target.tvDayRestrict = null;

        target.tvTenancyRequest_ll = null;
        target.tvTenancyRequest = null;

    }
}
