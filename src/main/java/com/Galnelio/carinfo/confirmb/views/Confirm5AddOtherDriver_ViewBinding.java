/*
 * Connects a Confirm5AddOtherDriver to the views under a given root view and releases them again.
 * The constructor looks up each view by id and casts it into the target's fields. It puts
 * debounced click listeners on driveIcon and add_drive, and both forward to target.onClick. unbind
 * nulls those fields, detaches both listeners and drops the target; a second call throws.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Confirm5AddOtherDriver_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private Confirm5AddOtherDriver target;

    /**
     * Keeps driveIcon so unbind can detach its listener after target.driveIcon is nulled.
     */
    private View view7f0a0627;
    /**
     * add_drive has no field in the target, only a click method, so this is the only reference
     * through which unbind can reach it.
     */
    private View view7f0a00e7;

    public Confirm5AddOtherDriver_ViewBinding(final Confirm5AddOtherDriver target, View source) {
        this.target = target;

        View view;
        target.driverTv = Utils.findRequiredViewAsType(source, R.id.driverTv, "field 'driverTv'", TextView.class);
        target.add_Driver_Tv = Utils.findRequiredViewAsType(source, R.id.add_Driver_Tv, "field 'add_Driver_Tv'", TextView.class);
        target.driveInfoLayout = Utils.findRequiredViewAsType(source, R.id.driveInfoLayout, "field 'driveInfoLayout'", LinearLayout.class);
        target.driveInfoNamr = Utils.findRequiredViewAsType(source, R.id.driveInfoNamr, "field 'driveInfoNamr'", TextView.class);
        target.driveInfoIdCard = Utils.findRequiredViewAsType(source, R.id.driveInfoIdCard, "field 'driveInfoIdCard'", TextView.class);
        // Looked up once, then cast into target.driveIcon and given the click listener.
        view = Utils.findRequiredView(source, R.id.driveIcon, "field 'driveIcon' and method 'onClick'");
        target.driveIcon = Utils.castView(view, R.id.driveIcon, "field 'driveIcon'", ImageView.class);
        view7f0a0627 = view;
        // Both listeners call the same onClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.driveFormula = Utils.findRequiredViewAsType(source, R.id.driveFormula, "field 'driveFormula'", TextView.class);
        target.driveAmountTv = Utils.findRequiredViewAsType(source, R.id.driveAmountTv, "field 'driveAmountTv'", TextView.class);
        target.driveCostName = Utils.findRequiredViewAsType(source, R.id.driveCostName, "field 'driveCostName'", TextView.class);
        target.driveCostDivider = Utils.findRequiredView(source, R.id.driveCostDivider, "field 'driveCostDivider'");
        target.driveCostLayout = Utils.findRequiredViewAsType(source, R.id.driveCostLayout, "field 'driveCostLayout'", LinearLayout.class);
        target.outOfTownTv = Utils.findRequiredViewAsType(source, R.id.outOfTownTv, "field 'outOfTownTv'", TextView.class);
        target.switchCheckBox = Utils.findRequiredViewAsType(source, R.id.switchCheckBox, "field 'switchCheckBox'", CheckBox.class);
        target.destination_Layout = Utils.findRequiredViewAsType(source, R.id.destination_Layout, "field 'destination_Layout'", LinearLayout.class);
        target.cityEditText = Utils.findRequiredViewAsType(source, R.id.cityEditText, "field 'cityEditText'", EditText.class);
        target.JCCSH_remindTv = Utils.findRequiredViewAsType(source, R.id.JCCSH_remindTv, "field 'JCCSH_remindTv'", TextView.class);
        // Required even though only the click method uses it, so a missing add_drive id throws
        // here.
        view = Utils.findRequiredView(source, R.id.add_drive, "method 'onClick'");
        view7f0a00e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Confirm5AddOtherDriver target = this.target;
        // The first unbind nulls target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driverTv = null;
        target.add_Driver_Tv = null;
        target.driveInfoLayout = null;
        target.driveInfoNamr = null;
        target.driveInfoIdCard = null;
        target.driveIcon = null;
        target.driveFormula = null;
        target.driveAmountTv = null;
        target.driveCostName = null;
        target.driveCostDivider = null;
        target.driveCostLayout = null;
        target.outOfTownTv = null;
        target.switchCheckBox = null;
        target.destination_Layout = null;
        target.cityEditText = null;
        target.JCCSH_remindTv = null;

        // Removing both listeners releases their hold on target, since each anonymous listener
        // captures it.
        view7f0a0627.setOnClickListener(null);
        view7f0a0627 = null;
        view7f0a00e7.setOnClickListener(null);
        view7f0a00e7 = null;
    }
}
