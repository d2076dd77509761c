/*
 * Binds the nine widget fields of the evaluate view to views found by id in its inflated layout
 * and sets them to null on unbind. Seven lookups also check the widget's class; the two container
 * rows are taken as plain View, matching their declared field type. A missing id or a wrong class
 * makes the constructor throw. After unbind the target's fields are null, so initView must not run
 * on that target again.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoEvaluateView_ViewBinding implements Unbinder {
    private V591CarInfoEvaluateView target;

    /**
     * The target's fields are package-visible, which lets this class assign them directly from the
     * same package.
     */
    public V591CarInfoEvaluateView_ViewBinding(V591CarInfoEvaluateView target, View source) {
        this.target = target;

        target.userEvaluate = Utils.findRequiredViewAsType(source, R.id.user_evaluate, "field 'userEvaluate'", LinearLayout.class);
        target.evaluate_title = Utils.findRequiredViewAsType(source, R.id.evaluate_title, "field 'evaluate_title'", TextView.class);
        target.evaluate_count = Utils.findRequiredViewAsType(source, R.id.evaluate_count, "field 'evaluate_count'", TextView.class);
        // findRequiredView checks only that the id exists, since the field is declared as a plain
        // View.
        target.evaluate_more_ll = Utils.findRequiredView(source, R.id.evaluate_more_ll, "field 'evaluate_more_ll'");
        target.evaluate_content_ll = Utils.findRequiredView(source, R.id.evaluate_content_ll, "field 'evaluate_content_ll'");
        target.evaluate_persion_name = Utils.findRequiredViewAsType(source, R.id.evaluate_persion_name, "field 'evaluate_persion_name'", TextView.class);
        target.evaluate_mod_time = Utils.findRequiredViewAsType(source, R.id.evaluate_mod_time, "field 'evaluate_mod_time'", TextView.class);
        target.evaluate_flags = Utils.findRequiredViewAsType(source, R.id.evaluate_flags, "field 'evaluate_flags'", LinearLayout.class);
        target.evaluate_info_txt = Utils.findRequiredViewAsType(source, R.id.evaluate_info_txt, "field 'evaluate_info_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        V591CarInfoEvaluateView target = this.target;
        // Because target is set to null before the fields are cleared, a repeated unbind throws
        // here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userEvaluate = null;
        target.evaluate_title = null;
        target.evaluate_count = null;
        target.evaluate_more_ll = null;
        target.evaluate_content_ll = null;
        target.evaluate_persion_name = null;
        target.evaluate_mod_time = null;
        target.evaluate_flags = null;
        target.evaluate_info_txt = null;
    }
}
