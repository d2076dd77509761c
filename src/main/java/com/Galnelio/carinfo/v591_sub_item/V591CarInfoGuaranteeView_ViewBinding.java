/*
 * Binds the guarantee view's six widget fields by id, each with a class check, and clears them on
 * unbind. Binding must happen on the layout returned by createView before initData runs, because
 * initView writes into these fields directly. A missing id or a wrong class makes the constructor
 * throw.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoGuaranteeView_ViewBinding implements Unbinder {
    private V591CarInfoGuaranteeView target;

    public V591CarInfoGuaranteeView_ViewBinding(V591CarInfoGuaranteeView target, View source) {
        this.target = target;

        target.platformGuaranteePrice = Utils.findRequiredViewAsType(source, R.id.platform_guarantee_price, "field 'platformGuaranteePrice'", TextView.class);
        target.platformGuarantee = Utils.findRequiredViewAsType(source, R.id.platform_guarantee, "field 'platformGuarantee'", LinearLayout.class);
        target.platformGuaranteeLayout = Utils.findRequiredViewAsType(source, R.id.platform_guarantee_layout, "field 'platformGuaranteeLayout'", LinearLayout.class);
        target.iv_platform_guarantee = Utils.findRequiredViewAsType(source, R.id.iv_platform_guarantee, "field 'iv_platform_guarantee'", ImageView.class);
        target.platform_guarantee_title = Utils.findRequiredViewAsType(source, R.id.platform_guarantee_title, "field 'platform_guarantee_title'", TextView.class);
        target.platform_guarantee_more_icon = Utils.findRequiredViewAsType(source, R.id.platform_guarantee_more_icon, "field 'platform_guarantee_more_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Setting target to null first makes a repeated unbind throw at the check, and nulling
        // each field drops the view references the target holds.
        V591CarInfoGuaranteeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.platformGuaranteePrice = null;
        target.platformGuarantee = null;
        target.platformGuaranteeLayout = null;
        target.iv_platform_guarantee = null;
        target.platform_guarantee_title = null;
        target.platform_guarantee_more_icon = null;
    }
}
