/*
 * Looks up each of the twenty views OwnerDisposeModifOrder declares with @BindView under a root
 * view and stores them in the matching fields; unbind sets those same fields back to null. No
 * click listeners are attached here, because the activity sets its own in initView after binding.
 * The one-argument constructor uses the activity's decor view as the root, so it must run after
 * setContentView.
 */
package com.Galnelio.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class OwnerDisposeModifOrder_ViewBinding implements Unbinder {
    /**
     * Holding null here marks the bindings as cleared.
     */
    private OwnerDisposeModifOrder target;

    public OwnerDisposeModifOrder_ViewBinding(OwnerDisposeModifOrder target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing from the layout or the found view is not the
     * requested class, so one bad id stops the whole bind. Lookup order does not matter; every
     * field is independent.
     */
    public OwnerDisposeModifOrder_ViewBinding(OwnerDisposeModifOrder target, View source) {
        this.target = target;

        target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
        // The class given must match the field's declared type: leftButton is a LinearLayout, and
        // it is the view the activity attaches its back-navigation click listener to.
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
        target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        target.rentTimeTextView = Utils.findRequiredViewAsType(source, R.id.rentTimeTextView, "field 'rentTimeTextView'", TextView.class);
        target.originalRentTimeTextView = Utils.findRequiredViewAsType(source, R.id.originalRentTimeTextView, "field 'originalRentTimeTextView'", TextView.class);
        target.revertTimeTextView = Utils.findRequiredViewAsType(source, R.id.revertTimeTextView, "field 'revertTimeTextView'", TextView.class);
        target.originalRevertTimeTextView = Utils.findRequiredViewAsType(source, R.id.originalRevertTimeTextView, "field 'originalRevertTimeTextView'", TextView.class);
        target.realLeaseTextView = Utils.findRequiredViewAsType(source, R.id.realLeaseTextView, "field 'realLeaseTextView'", TextView.class);
        target.originalRealLeaseTextView = Utils.findRequiredViewAsType(source, R.id.originalRealLeaseTextView, "field 'originalRealLeaseTextView'", TextView.class);
        target.rentCity = Utils.findRequiredViewAsType(source, R.id.rentCity, "field 'rentCity'", TextView.class);
        target.originalRentCityTextView = Utils.findRequiredViewAsType(source, R.id.originalRentCityTextView, "field 'originalRentCityTextView'", TextView.class);
        target.mobileRenter = Utils.findRequiredViewAsType(source, R.id.mobileRenter, "field 'mobileRenter'", TextView.class);
        // Both action views are looked up as Button to match their field types, even though their
        // names end in TextView.
        target.refuseTextView = Utils.findRequiredViewAsType(source, R.id.refuseTextView, "field 'refuseTextView'", Button.class);
        target.agreeTextView = Utils.findRequiredViewAsType(source, R.id.agreeTextView, "field 'agreeTextView'", Button.class);
        target.orderPromptTextView = Utils.findRequiredViewAsType(source, R.id.orderPromptTextView, "field 'orderPromptTextView'", TextView.class);
        target.realityTenancyImg = Utils.findRequiredViewAsType(source, R.id.realityTenancyImg, "field 'realityTenancyImg'", ImageView.class);
        target.profitTextView = Utils.findRequiredViewAsType(source, R.id.profitTextView, "field 'profitTextView'", TextView.class);
        target.originalProfitTextView = Utils.findRequiredViewAsType(source, R.id.originalProfitTextView, "field 'originalProfitTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OwnerDisposeModifOrder target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field is null, so any code that runs later must not touch
        // these views.
        target.leftButtonIcon = null;
        target.leftButton = null;
        target.righttext = null;
        target.rightRedPoint = null;
        target.titleBackG = null;
        target.rentTimeTextView = null;
        target.originalRentTimeTextView = null;
        target.revertTimeTextView = null;
        target.originalRevertTimeTextView = null;
        target.realLeaseTextView = null;
        target.originalRealLeaseTextView = null;
        target.rentCity = null;
        target.originalRentCityTextView = null;
        target.mobileRenter = null;
        target.refuseTextView = null;
        target.agreeTextView = null;
        target.orderPromptTextView = null;
        target.realityTenancyImg = null;
        target.profitTextView = null;
        target.originalProfitTextView = null;
    }
}
