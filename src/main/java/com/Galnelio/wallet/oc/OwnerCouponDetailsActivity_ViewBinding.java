/*
 * Connects OwnerCouponDetailsActivity's bound fields to the views under a root view and routes
 * clicks on left_button to butterKnifeOnClick, which finishes the screen; unbind reverses both.
 * The constructor runs from ButterKnife.bind in the activity's onCreate, after setContentView, and
 * each lookup fails if its view is missing or of the wrong type.
 */
package com.Galnelio.wallet.oc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.FillHeight_ListView;

public class OwnerCouponDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private OwnerCouponDetailsActivity target;
    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View leftButtonView;

    public OwnerCouponDetailsActivity_ViewBinding(OwnerCouponDetailsActivity target) {
        // Without a source view, lookups start at the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OwnerCouponDetailsActivity_ViewBinding(final OwnerCouponDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnClick'");
        // castView checks that the found view is a LinearLayout before assigning it.
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        leftButtonView = view;
        // The debouncing listener drops a click that follows another too closely, then forwards to
        // the activity's click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.butterKnifeOnClick(clicked);
            }
        });
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        // topVerticalLine and dottedView are plain Views, so they need no type check.
        target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.explainTv = Utils.findRequiredViewAsType(source, R.id.explainTv, "field 'explainTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.getCountTv = Utils.findRequiredViewAsType(source, R.id.getCountTv, "field 'getCountTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", TextView.class);
        target.saturationTv = Utils.findRequiredViewAsType(source, R.id.saturationTv, "field 'saturationTv'", TextView.class);
        target.dottedView = Utils.findRequiredView(source, R.id.dottedView, "field 'dottedView'");
        target.idTv = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'idTv'", TextView.class);
        target.limitNumberTv = Utils.findRequiredViewAsType(source, R.id.limitNumberTv, "field 'limitNumberTv'", TextView.class);
        target.inventoryTv = Utils.findRequiredViewAsType(source, R.id.inventoryTv, "field 'inventoryTv'", TextView.class);
        target.conditionTv = Utils.findRequiredViewAsType(source, R.id.conditionTv, "field 'conditionTv'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", FillHeight_ListView.class);
    }

    @Override
    public void unbind() {
        OwnerCouponDetailsActivity target = this.target;
        // Unbinding twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the activity no longer holds its views.
        target.leftButton = null;
        target.titleBackG = null;
        target.topVerticalLine = null;
        target.amountTv = null;
        target.titleTv = null;
        target.explainTv = null;
        target.timeTv = null;
        target.getCountTv = null;
        target.totalTv = null;
        target.saturationTv = null;
        target.dottedView = null;
        target.idTv = null;
        target.limitNumberTv = null;
        target.inventoryTv = null;
        target.conditionTv = null;
        target.mListView = null;

        // Removing the listener drops the view's reference back to the activity.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
