/*
 * Fills MoreMenuView's two annotated fields with child views of the source view and clears them on
 * unbind; if a required id is missing, the lookup throws with the field name in its message.
 */
package com.Galnelio.carinfo_v669.sub_widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

/**
 * Describe: 租车详情-更多按钮
 */
public class MoreMenuView_ViewBinding implements Unbinder {
    private MoreMenuView target;

    public MoreMenuView_ViewBinding(MoreMenuView target, View source) {
        this.target = target;

        target.my_collected_ll = Utils.findRequiredView(source, R.id.my_collected_ll, "field 'my_collected_ll'");
        target.ju_bao_ll = Utils.findRequiredView(source, R.id.ju_bao_ll, "field 'ju_bao_ll'");
    }

    @Override
    public void unbind() {
        MoreMenuView target = this.target;
        // target is cleared at the end of the first unbind, so a second call throws here instead
        // of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.my_collected_ll = null;
        target.ju_bao_ll = null;
    }
}
