/*
 * Connects V591CarInfoTagView's three annotated fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoTagView_ViewBinding implements Unbinder {
    private V591CarInfoTagView target;

    public V591CarInfoTagView_ViewBinding(V591CarInfoTagView target, View source) {
        this.target = target;

        // Each lookup fails at once with the quoted field name if the id is missing or the view
        // has the wrong type.
        target.tagImageView = Utils.findRequiredViewAsType(source, R.id.tagImageView, "field 'tagImageView'", LinearLayout.class);
        target.yxImg = Utils.findRequiredViewAsType(source, R.id.yxImg, "field 'yxImg'", ImageView.class);
        target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    }

    @Override
    public void unbind() {
        V591CarInfoTagView target = this.target;
        // A second unbind throws, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagImageView = null;
        target.yxImg = null;
        target.lineView = null;
    }
}
