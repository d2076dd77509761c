/*
 * Connects the four text and layout fields of the holiday-tip row holder to their views by id and
 * clears them on unbind; ButterKnife.bind in that holder's constructor creates it.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CarListAdapterV660$ModTimeWidgetHolder_ViewBinding implements Unbinder {
    private CarListAdapterV660.ModTimeWidgetHolder target;

    public CarListAdapterV660$ModTimeWidgetHolder_ViewBinding(
            CarListAdapterV660.ModTimeWidgetHolder target, View source) {
        this.target = target;

        // A missing id, or a view of another class, throws IllegalStateException here when the row
        // is created.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        target.mod_action_ll = Utils.findRequiredViewAsType(source, R.id.mod_action_ll, "field 'mod_action_ll'", LinearLayout.class);
        target.bottomTxt = Utils.findRequiredViewAsType(source, R.id.bottomTxt, "field 'bottomTxt'", TextView.class);
        target.bottomTxt_red = Utils.findRequiredViewAsType(source, R.id.bottomTxt_red, "field 'bottomTxt_red'", TextView.class);
    }

    @Override
    public void unbind() {
        CarListAdapterV660.ModTimeWidgetHolder target = this.target;
        // The holder reference marks the binding as live, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.mod_action_ll = null;
        target.bottomTxt = null;
        target.bottomTxt_red = null;
    }
}
