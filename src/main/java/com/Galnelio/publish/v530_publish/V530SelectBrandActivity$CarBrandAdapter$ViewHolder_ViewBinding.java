/*
 * Binds the brand-list row holder's six view fields to views in an inflated row, using
 * ButterKnife's lookup helpers. The constructor finds each view by id and casts it to the field's
 * type; a missing view throws, and the message names the quoted field. unbind drops the holder
 * reference and nulls every field, so it may run only once.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V530SelectBrandActivity$CarBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    private V530SelectBrandActivity.CarBrandAdapter.ViewHolder target;

    public V530SelectBrandActivity$CarBrandAdapter$ViewHolder_ViewBinding(V530SelectBrandActivity.CarBrandAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", ImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_Brand_name, "field 'tvBrandName'", TextView.class);
        // Looked up without a type, so mBrandItemLayout stays a plain View and only needs to be
        // present in the row.
        target.mBrandItemLayout = Utils.findRequiredView(source, R.id.brand_item_layout, "field 'mBrandItemLayout'");
        target.hotBrandIcon = Utils.findRequiredViewAsType(source, R.id.hot_brand_icon, "field 'hotBrandIcon'", TextView.class);
        target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_brand, "field 'ivSelectIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        V530SelectBrandActivity.CarBrandAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.ivBrandIcon = null;
        target.tvBrandName = null;
        target.mBrandItemLayout = null;
        target.hotBrandIcon = null;
        target.ivSelectIcon = null;
    }
}
