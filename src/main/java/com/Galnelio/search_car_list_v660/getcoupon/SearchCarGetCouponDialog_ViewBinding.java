/*
 * Wires SearchCarGetCouponDialog's annotated fields and click handler to views in the inflated
 * layout; ButterKnife.bind in the dialog's builder constructs it. The constructor looks up each
 * required view, so a missing id throws instead of leaving a null field. It also routes both close
 * buttons through debounced listeners to onclick. unbind reverses this and may be called only
 * once.
 */
package com.Galnelio.search_car_list_v660.getcoupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SearchCarGetCouponDialog_ViewBinding implements Unbinder {
    private SearchCarGetCouponDialog target;
    /**
     * Kept so unbind can detach the click listener installed here.
     */
    private View outsideCloseBtClickView;
    private View insideCloseBtClickView;

    public SearchCarGetCouponDialog_ViewBinding(SearchCarGetCouponDialog dialog, View mView) {
        this.target = dialog;
        View view = Utils.findRequiredView(mView, R.id.outside_close_bt, "field 'outsideCloseBt' and method 'onclick'");
        dialog.outsideCloseBt = Utils.castView(view, R.id.outside_close_bt, "field 'outsideCloseBt'", ImageView.class);
        this.outsideCloseBtClickView = view;
        // DebouncingOnClickListener drops a rapid second click, so one tap cannot call onclick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onclick(view);
            }
        });
        View view2 = Utils.findRequiredView(mView, R.id.inside_close_bt, "field 'insideCloseBt' and method 'onclick'");
        dialog.insideCloseBt = Utils.castView(view2, R.id.inside_close_bt, "field 'insideCloseBt'", ImageView.class);
        this.insideCloseBtClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onclick(view);
            }
        });
        // Views without click handlers are only looked up and cast to their field type.
        dialog.mRecyclerView = Utils.findRequiredViewAsType(mView, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        dialog.mFramelayout = Utils.findRequiredViewAsType(mView, R.id.mFramelayout, "field 'mFramelayout'", FrameLayout.class);
        dialog.bgImg = Utils.findRequiredViewAsType(mView, R.id.bgImg, "field 'bgImg'", ImageView.class);
        dialog.titleImg = Utils.findRequiredViewAsType(mView, R.id.titleImg, "field 'titleImg'", ImageView.class);
        dialog.titleTv = Utils.findRequiredViewAsType(mView, R.id.titleTv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind reach the IllegalStateException below.
        SearchCarGetCouponDialog dialog = this.target;
        if (dialog != null) {
            this.target = null;
            dialog.outsideCloseBt = null;
            dialog.insideCloseBt = null;
            dialog.mRecyclerView = null;
            dialog.mFramelayout = null;
            dialog.bgImg = null;
            dialog.titleImg = null;
            dialog.titleTv = null;
            // Removing the listeners drops the anonymous classes' reference to the dialog.
            this.outsideCloseBtClickView.setOnClickListener(null);
            this.outsideCloseBtClickView = null;
            this.insideCloseBtClickView.setOnClickListener(null);
            this.insideCloseBtClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
