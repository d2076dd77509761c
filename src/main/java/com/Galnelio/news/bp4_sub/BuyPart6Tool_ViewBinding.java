/*
 * Binds each view field of BuyPart6Tool by looking up its id in a source view, and clears those
 * fields again in unbind. The constructor does all lookups at once, and the target reference it
 * keeps marks whether the bindings are still live. unbind nulls every field and can succeed only
 * once.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuyPart6Tool_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings cleared.
     */
    private BuyPart6Tool target;

    /**
     * Every lookup is required: a missing id makes Utils throw, and the quoted text names the
     * field in that error.
     */
    public BuyPart6Tool_ViewBinding(BuyPart6Tool target, View source) {
        this.target = target;

        target.bp_mode_a = Utils.findRequiredView(source, R.id.bp_mode_a, "field 'bp_mode_a'");
        target.bp_TJFJJSR = Utils.findRequiredView(source, R.id.bp_TJFJJSR, "field 'bp_TJFJJSR'");
        target.bp_GCZBQ = Utils.findRequiredView(source, R.id.bp_GCZBQ, "field 'bp_GCZBQ'");
        target.bp_JJCZP = Utils.findRequiredView(source, R.id.bp_JJCZP, "field 'bp_JJCZP'");
        target.bp_YFLCCX = Utils.findRequiredView(source, R.id.bp_YFLCCX, "field 'bp_YFLCCX'");
        target.bp_JJCZN = Utils.findRequiredView(source, R.id.bp_JJCZN, "field 'bp_JJCZN'");
        target.bp_mode_b = Utils.findRequiredView(source, R.id.bp_mode_b, "field 'bp_mode_b'");
        target.bp_CXLP = Utils.findRequiredView(source, R.id.bp_CXLP, "field 'bp_CXLP'");
        // The AsType form also casts the view, so a view that is not a TextView fails here.
        target.bp_CXLP_sub_title = Utils.findRequiredViewAsType(source, R.id.bp_CXLP_sub_title, "field 'bp_CXLP_sub_title'", TextView.class);
        target.bp_WZCX = Utils.findRequiredView(source, R.id.bp_WZCX, "field 'bp_WZCX'");
        target.bp_CLSYZN = Utils.findRequiredView(source, R.id.bp_CLSYZN, "field 'bp_CLSYZN'");
        target.bp_mode_c = Utils.findRequiredView(source, R.id.bp_mode_c, "field 'bp_mode_c'");
        target.bp_XZ_YCHC = Utils.findRequiredView(source, R.id.bp_XZ_YCHC, "field 'bp_XZ_YCHC'");
        target.bp_TQHC = Utils.findRequiredView(source, R.id.bp_TQHC, "field 'bp_TQHC'");
        target.bp_LXKF = Utils.findRequiredView(source, R.id.bp_LXKF, "field 'bp_LXKF'");
        target.order_number_val = Utils.findRequiredViewAsType(source, R.id.order_number_val, "field 'order_number_val'", TextView.class);
        target.order_time_val = Utils.findRequiredViewAsType(source, R.id.order_time_val, "field 'order_time_val'", TextView.class);
        target.copy_order_number_val = Utils.findRequiredView(source, R.id.copy_order_number_val, "field 'copy_order_number_val'");
    }

    @Override
    public void unbind() {
        BuyPart6Tool target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding counts as unbound
        // from here on.
        this.target = null;

        // After this, BuyPart6Tool methods that touch these views, such as setData, will hit null
        // fields.
        target.bp_mode_a = null;
        target.bp_TJFJJSR = null;
        target.bp_GCZBQ = null;
        target.bp_JJCZP = null;
        target.bp_YFLCCX = null;
        target.bp_JJCZN = null;
        target.bp_mode_b = null;
        target.bp_CXLP = null;
        target.bp_CXLP_sub_title = null;
        target.bp_WZCX = null;
        target.bp_CLSYZN = null;
        target.bp_mode_c = null;
        target.bp_XZ_YCHC = null;
        target.bp_TQHC = null;
        target.bp_LXKF = null;
        target.order_number_val = null;
        target.order_time_val = null;
        target.copy_order_number_val = null;
    }
}
