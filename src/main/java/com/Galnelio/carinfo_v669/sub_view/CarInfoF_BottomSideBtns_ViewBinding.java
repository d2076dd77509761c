/*
 * Fills each view field of CarInfoF_BottomSideBtns by finding its id under the source view, and
 * clears those fields again on unbind, following ButterKnife's Unbinder contract.
 */
package com.Galnelio.carinfo_v669.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarInfoF_BottomSideBtns_ViewBinding implements Unbinder {
    /**
     * Holds the bound object until unbind; null means the bindings have already been cleared.
     */
    private CarInfoF_BottomSideBtns target;

    public CarInfoF_BottomSideBtns_ViewBinding(CarInfoF_BottomSideBtns target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, with the quoted field name in the message;
        // the AsType form also casts to the given class.
        target.easy_kf_ll = Utils.findRequiredView(source, R.id.easy_kf_ll, "field 'easy_kf_ll'");
        target.easy_kf_icon = Utils.findRequiredViewAsType(source, R.id.easy_kf_icon, "field 'easy_kf_icon'", ImageView.class);
        target.pbLayout = Utils.findRequiredViewAsType(source, R.id.pb_layout, "field 'pbLayout'", LinearLayout.class);
        target.sy_car_ll = Utils.findRequiredView(source, R.id.sy_car_ll, "field 'sy_car_ll'");
        target.sy_txt1 = Utils.findRequiredViewAsType(source, R.id.sy_txt1, "field 'sy_txt1'", TextView.class);
        target.sy_txt2 = Utils.findRequiredViewAsType(source, R.id.sy_txt2, "field 'sy_txt2'", TextView.class);
        target.sy_txt3 = Utils.findRequiredViewAsType(source, R.id.sy_txt3, "field 'sy_txt3'", TextView.class);
    }

    @Override
    public void unbind() {
        CarInfoF_BottomSideBtns target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the view fields, so even a partly finished unbind counts as
        // done.
        this.target = null;

        // Setting each field to null drops the references to the views once unbound.
        target.easy_kf_ll = null;
        target.easy_kf_icon = null;
        target.pbLayout = null;
        target.sy_car_ll = null;
        target.sy_txt1 = null;
        target.sy_txt2 = null;
        target.sy_txt3 = null;
    }
}
