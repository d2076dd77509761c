/*
 * Holds the ButterKnife bindings for RenterPageNoticeMessageTool: it looks up the five banner
 * views by id in the source view and stores them on the target, and unbind clears them again.
 * ButterKnife.bind finds this class by the target's class name plus "_ViewBinding".
 */
package com.Galnelio.main_v60.sub_main.notice_msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class RenterPageNoticeMessageTool_ViewBinding implements Unbinder {
    private RenterPageNoticeMessageTool target;

    /**
     * Each required lookup throws if its id is missing from source, so a layout without one of the
     * five views fails at bind time.
     */
    public RenterPageNoticeMessageTool_ViewBinding(RenterPageNoticeMessageTool target, View source) {
        this.target = target;

        target.longPlus_layout = Utils.findRequiredView(source, R.id.longPlus_layout, "field 'longPlus_layout'");
        target.longPlus_click_layout = Utils.findRequiredView(source, R.id.longPlus_click_layout, "field 'longPlus_click_layout'");
        target.longPlusTxt = Utils.findRequiredViewAsType(source, R.id.longPlusTxt, "field 'longPlusTxt'", TextView.class);
        target.longPlusTxt2 = Utils.findRequiredViewAsType(source, R.id.longPlusTxt2, "field 'longPlusTxt2'", TextView.class);
        target.longPlusCloseBtn = Utils.findRequiredView(source, R.id.longPlusCloseBtn, "field 'longPlusCloseBtn'");
    }

    @Override
    public void unbind() {
        RenterPageNoticeMessageTool target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.longPlus_layout = null;
        target.longPlus_click_layout = null;
        target.longPlusTxt = null;
        target.longPlusTxt2 = null;
        target.longPlusCloseBtn = null;
    }
}
