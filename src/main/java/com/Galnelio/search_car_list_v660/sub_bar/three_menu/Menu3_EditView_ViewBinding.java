/*
 * Binds the five views of a Menu3_EditView to its fields from one root view and clears them again
 * through the ButterKnife Unbinder contract. The constructor resolves each id once, and unbind
 * nulls the same five fields so the target stops holding the view tree.
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Menu3_EditView_ViewBinding implements Unbinder {
    private Menu3_EditView target;

    /**
     * Each lookup throws an exception naming the quoted field if its id is absent under source, so
     * the layout must contain all five ids.
     */
    public Menu3_EditView_ViewBinding(Menu3_EditView target, View source) {
        this.target = target;

        target.filter_ll3 = Utils.findRequiredView(source, R.id.filter_ll3, "field 'filter_ll3'");
        target.filterName3 = Utils.findRequiredViewAsType(source, R.id.filterName3, "field 'filterName3'", TextView.class);
        target.right3_ll = Utils.findRequiredView(source, R.id.right3_ll, "field 'right3_ll'");
        target.rightIcon3 = Utils.findRequiredViewAsType(source, R.id.rightIcon3, "field 'rightIcon3'", ImageView.class);
        target.clearIcon3 = Utils.findRequiredViewAsType(source, R.id.clearIcon3, "field 'clearIcon3'", ImageView.class);
    }

    @Override
    public void unbind() {
        Menu3_EditView target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filter_ll3 = null;
        target.filterName3 = null;
        target.right3_ll = null;
        target.rightIcon3 = null;
        target.clearIcon3 = null;
    }
}
