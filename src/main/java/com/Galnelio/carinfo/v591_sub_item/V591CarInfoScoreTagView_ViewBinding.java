/*
 * Connects the fields of V591CarInfoScoreTagView to views in an inflated layout and releases them
 * again. The constructor looks up each id in source and assigns the view to the target.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout must
 * contain all six views. unbind nulls the same fields and drops the stored target.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoScoreTagView_ViewBinding implements Unbinder {
    private V591CarInfoScoreTagView target;

    public V591CarInfoScoreTagView_ViewBinding(V591CarInfoScoreTagView target, View source) {
        this.target = target;

        target.evaluateCount = Utils.findRequiredViewAsType(source, R.id.evaluateCount, "field 'evaluateCount'", TextView.class);
        target.carinfoScore = Utils.findRequiredViewAsType(source, R.id.carinfo_score, "field 'carinfoScore'", TextView.class);
        target.imgTagLayout = Utils.findRequiredViewAsType(source, R.id.imgTagLayout, "field 'imgTagLayout'", LinearLayout.class);
        target.textTag = Utils.findRequiredViewAsType(source, R.id.textTag, "field 'textTag'", TextView.class);
        target.carinfo_car_tag_list = Utils.findRequiredViewAsType(source, R.id.carinfo_car_tag_list, "field 'carinfo_car_tag_list'", LinearLayout.class);
        // line is looked up without a type check because the field is a plain View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        V591CarInfoScoreTagView target = this.target;
        // A second unbind call fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evaluateCount = null;
        target.carinfoScore = null;
        target.imgTagLayout = null;
        target.textTag = null;
        target.carinfo_car_tag_list = null;
        target.line = null;
    }
}
