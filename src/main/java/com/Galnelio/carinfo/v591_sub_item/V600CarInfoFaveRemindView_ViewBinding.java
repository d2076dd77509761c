/*
 * Looks up the reminder view's four required child views by id in the given root and assigns them
 * to its fields; unbind nulls those fields again. findRequiredViewAsType throws when a view is
 * missing or has another type, and the quoted field name identifies it in that error.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.shadow.ShadowLayout;

public class V600CarInfoFaveRemindView_ViewBinding implements Unbinder {
    private V600CarInfoFaveRemindView target;

    public V600CarInfoFaveRemindView_ViewBinding(V600CarInfoFaveRemindView target, View source) {
        this.target = target;

        target.shadowView = Utils.findRequiredViewAsType(source, R.id.fave_shadow_view, "field 'shadowView'", ShadowLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_fave_title, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_fave_content, "field 'contentTv'", TextView.class);
        target.btnTv = Utils.findRequiredViewAsType(source, R.id.tv_to_collect, "field 'btnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        V600CarInfoFaveRemindView target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be released together with their layout.
        target.shadowView = null;
        target.titleTv = null;
        target.contentTv = null;
        target.btnTv = null;
    }
}
