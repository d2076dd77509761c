/*
 * Fills the view fields of a TcCarItemWidget.TcCarListHolder from an inflated item layout, and
 * later clears them again. The constructor looks up each view by its resource id inside source and
 * stores it on the holder. unbind() releases the holder and nulls the same twelve fields, and it
 * may succeed only once per instance.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.gcssloop.widget.RCImageView;

public class TcCarItemWidget$TcCarListHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind() sets this to null, which is how a second unbind()
     * call is detected.
     */
    private TcCarItemWidget.TcCarListHolder target;

    /**
     * Every lookup is a required one: if an id is absent from source, or the view found is not of
     * the requested class, the call fails with the field description in its message. Any layout
     * change must therefore keep these ids and types in step with the holder's fields.
     */
    public TcCarItemWidget$TcCarListHolder_ViewBinding(TcCarItemWidget.TcCarListHolder target, View source) {
        this.target = target;

        target.tc_banner_img
                = Utils.findRequiredViewAsType(source, R.id.tc_banner_img, "field 'tc_banner_img'", ImageView.class)
        ;
        target.tc_item_ll_a
                = Utils.findRequiredView(source, R.id.tc_item_ll_a, "field 'tc_item_ll_a'")
        ;
        target.tc_car_pic
                = Utils.findRequiredViewAsType(source, R.id.tc_car_pic, "field 'tc_car_pic'", ImageView.class)
        ;
        target.tc_car_tag_img
                = Utils.findRequiredViewAsType(source, R.id.tc_car_tag_img, "field 'tc_car_tag_img'", RCImageView.class)
        ;
        target.tc_car_tag_text
                = Utils.findRequiredViewAsType(source, R.id.tc_car_tag_text, "field 'tc_car_tag_text'", TextView.class)
        ;
        target.tc_car_title
                = Utils.findRequiredViewAsType(source, R.id.tc_car_title, "field 'tc_car_title'", TextView.class)
        ;
        target.tc_car_info_a
                = Utils.findRequiredViewAsType(source, R.id.tc_car_info_a, "field 'tc_car_info_a'", TextView.class)
        ;
        target.tc_car_info_b
                = Utils.findRequiredViewAsType(source, R.id.tc_car_info_b, "field 'tc_car_info_b'", TextView.class)
        ;
        target.tc_car_info_c
                = Utils.findRequiredView(source, R.id.tc_car_info_c, "field 'tc_car_info_c'")
        ;
        target.tc_count
                = Utils.findRequiredViewAsType(source, R.id.tc_count, "field 'tc_count'", TextView.class)
        ;
        target.tc_carFlowTagLayout
                = Utils.findRequiredViewAsType(source, R.id.tc_carFlowTagLayout, "field 'tc_carFlowTagLayout'", FlowTagLayout.class)
        ;
        target.tc_car_price_ll
                = Utils.findRequiredView(source, R.id.tc_car_price_ll, "field 'tc_car_price_ll'")
        ;
    }

    @Override
    public void unbind() {
        TcCarItemWidget.TcCarListHolder target = this.target;
        // Checking before clearing means a repeated unbind() throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tc_banner_img = null;
        target.tc_item_ll_a = null;
        target.tc_car_pic = null;
        target.tc_car_tag_img = null;
        target.tc_car_tag_text = null;
        target.tc_car_title = null;
        target.tc_car_info_a = null;
        target.tc_car_info_b = null;
        target.tc_car_info_c = null;
        target.tc_count = null;

        target.tc_carFlowTagLayout = null;
        target.tc_car_price_ll = null;
    }
}
