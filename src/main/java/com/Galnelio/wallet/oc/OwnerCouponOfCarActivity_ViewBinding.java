/*
 * Binds OwnerCouponOfCarActivity's fields to the views under a root view and sends clicks on
 * left_button, addCouPonBt and righttext to its single ButterKnifeOnClick, which tells them apart
 * by view id. unbind clears the fields and the three listeners and may run only once.
 */
package com.Galnelio.wallet.oc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.widget.xView.XListView;

public class OwnerCouponOfCarActivity_ViewBinding implements Unbinder {
    private OwnerCouponOfCarActivity target;
    /**
     * One field per clickable view, kept only so unbind can remove its listener.
     */
    private View leftButtonView;
    private View addCouponButtonView;
    private View rightTextView;

    public OwnerCouponOfCarActivity_ViewBinding(OwnerCouponOfCarActivity target) {
        // Lookups start at the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public OwnerCouponOfCarActivity_ViewBinding(final OwnerCouponOfCarActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'ButterKnifeOnClick'");
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ButterKnifeOnClick(clicked);
            }
        });
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        view = Utils.findRequiredView(source, R.id.addCouPonBt, "field 'addCouPonBt' and method 'ButterKnifeOnClick'");
        // addCouPonBt is declared as a plain View, so it is assigned without a type check.
        target.addCouPonBt = view;
        addCouponButtonView = view;
        // Debounced like the other two, so a second tap in quick succession does not open the add
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ButterKnifeOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.righttext, "field 'righttext' and method 'ButterKnifeOnClick'");
        target.righttext = Utils.castView(view, R.id.righttext, "field 'righttext'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ButterKnifeOnClick(clicked);
            }
        });
        // couponListView is only looked up here; its item clicks are wired by the activity itself.
        target.couponListView = Utils.findRequiredViewAsType(source, R.id.couponListView, "field 'couponListView'", XListView.class);
    }

    @Override
    public void unbind() {
        OwnerCouponOfCarActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftButton = null;
        target.titleBackG = null;
        target.addCouPonBt = null;
        target.righttext = null;
        target.couponListView = null;

        // Removing each listener drops that view's reference back to the activity.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        addCouponButtonView.setOnClickListener(null);
        addCouponButtonView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
