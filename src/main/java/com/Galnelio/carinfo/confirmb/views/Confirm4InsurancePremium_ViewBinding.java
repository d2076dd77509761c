/*
 * Connects a Confirm4InsurancePremium to the views under a given root view and later releases
 * them. The constructor looks up each view by id, casts it to the type of its field and stores it
 * in the target. It also puts a debounced click listener on the driving-score layout that forwards
 * clicks to target.onclick. unbind nulls every field, detaches that listener and drops the target.
 * It must run once, after the constructor; a second call throws.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.gcssloop.widget.RCImageView;

public class Confirm4InsurancePremium_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value here is how unbind knows the bindings were already
     * cleared.
     */
    private Confirm4InsurancePremium target;

    /**
     * Keeps the driving-score layout so unbind can still remove its click listener after
     * target.driveScoreLayout has been set to null.
     */
    private View view7f0a062f;

    public Confirm4InsurancePremium_ViewBinding(final Confirm4InsurancePremium target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception, with this description naming the field, if the
        // id is missing from source or the view is not of the requested type, so a layout change
        // fails here rather than later with a null field.
        target.testA_car_tag_img = Utils.findRequiredViewAsType(source, R.id.testA_car_tag_img, "field 'testA_car_tag_img'", ImageView.class);
        target.insurance_layout = Utils.findRequiredViewAsType(source, R.id.insurance_layout, "field 'insurance_layout'", LinearLayout.class);
        target.driveLeftIcon = Utils.findRequiredViewAsType(source, R.id.driveLeftIcon, "field 'driveLeftIcon'", ImageView.class);
        target.driveRightIcon = Utils.findRequiredViewAsType(source, R.id.driveRightIcon, "field 'driveRightIcon'", ImageView.class);
        target.car_tag_img = Utils.findRequiredViewAsType(source, R.id.car_tag_img, "field 'car_tag_img'", RCImageView.class);
        target.car_tag_img_new = Utils.findRequiredViewAsType(source, R.id.car_tag_img_new, "field 'car_tag_img_new'", RCImageView.class);
        // The layout is looked up once and then used three ways: cast into the field, kept in
        // view7f0a062f, and given the click listener.
        view = Utils.findRequiredView(source, R.id.driveScoreLayout, "field 'driveScoreLayout' and method 'onclick'");
        target.driveScoreLayout = Utils.castView(view, R.id.driveScoreLayout, "field 'driveScoreLayout'", BubbleLinearLayout.class);
        view7f0a062f = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so
        // onclick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.driveScoreText = Utils.findRequiredViewAsType(source, R.id.driveScoreText, "field 'driveScoreText'", TextView.class);
        // These lookups skip the cast, so the fields are plain View and only the id's presence is
        // checked.
        target.bs_listView_ll = Utils.findRequiredView(source, R.id.bs_listView_ll, "field 'bs_listView_ll'");
        target.bs_listView = Utils.findRequiredViewAsType(source, R.id.bs_listView, "field 'bs_listView'", RecyclerView.class);
        target.srv_tips_ll = Utils.findRequiredView(source, R.id.srv_tips_ll, "field 'srv_tips_ll'");
        target.srv_tips_tv = Utils.findRequiredViewAsType(source, R.id.srv_tips_tv, "field 'srv_tips_tv'", TextView.class);
        target.ug_listView_ll = Utils.findRequiredView(source, R.id.ug_listView_ll, "field 'ug_listView_ll'");
        target.ug_listView_head = Utils.findRequiredViewAsType(source, R.id.ug_listView_head, "field 'ug_listView_head'", RecyclerView.class);
        target.ug_listView = Utils.findRequiredViewAsType(source, R.id.ug_listView, "field 'ug_listView'", RecyclerView.class);
        target.usMoreInfo_ll = Utils.findRequiredView(source, R.id.usMoreInfo_ll, "field 'usMoreInfo_ll'");
        target.usMoreInfo_txt = Utils.findRequiredViewAsType(source, R.id.usMoreInfo_txt, "field 'usMoreInfo_txt'", TextView.class);
        target.usMoreInfo_icon = Utils.findRequiredViewAsType(source, R.id.usMoreInfo_icon, "field 'usMoreInfo_icon'", ImageView.class);
        target.insurance_remind = Utils.findRequiredViewAsType(source, R.id.insurance_remind, "field 'insurance_remind'", TextView.class);
        target.basic_service_card = Utils.findRequiredView(source, R.id.basic_service_card, "field 'basic_service_card'");
        target.basic_service_name = Utils.findRequiredViewAsType(source, R.id.basic_service_name, "field 'basic_service_name'", TextView.class);
        target.basic_service_discount = Utils.findRequiredViewAsType(source, R.id.basic_service_discount, "field 'basic_service_discount'", TextView.class);
        target.basic_service_price = Utils.findRequiredViewAsType(source, R.id.basic_service_price, "field 'basic_service_price'", TextView.class);
        target.basic_service_items = Utils.findRequiredViewAsType(source, R.id.basic_service_items, "field 'basic_service_items'", LinearLayout.class);
        target.insurance_detail_link = Utils.findRequiredView(source, R.id.insurance_detail_link, "field 'insurance_detail_link'");
    }

    @Override
    public void unbind() {
        Confirm4InsurancePremium target = this.target;
        // Because target was nulled by the first call, calling unbind again throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testA_car_tag_img = null;
        target.insurance_layout = null;
        target.driveLeftIcon = null;
        target.driveRightIcon = null;
        target.car_tag_img = null;
        target.car_tag_img_new = null;
        target.driveScoreLayout = null;
        target.driveScoreText = null;
        target.bs_listView_ll = null;
        target.bs_listView = null;
        target.srv_tips_ll = null;
        target.srv_tips_tv = null;
        target.ug_listView_ll = null;
        target.ug_listView_head = null;
        target.ug_listView = null;
        target.usMoreInfo_ll = null;
        target.usMoreInfo_txt = null;
        target.usMoreInfo_icon = null;
        target.insurance_remind = null;
        target.basic_service_card = null;
        target.basic_service_name = null;
        target.basic_service_discount = null;
        target.basic_service_price = null;
        target.basic_service_items = null;
        target.insurance_detail_link = null;

        // The anonymous listener holds target, so it has to be removed here; otherwise the view
        // would keep the target reachable.
        view7f0a062f.setOnClickListener(null);
        view7f0a062f = null;
    }
}
