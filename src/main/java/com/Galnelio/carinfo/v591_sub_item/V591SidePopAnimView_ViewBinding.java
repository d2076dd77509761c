/*
 * Connects V591SidePopAnimView's three annotated fields to the layout, popup icon and close button
 * found by id in the given view, and clears them again on unbind.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591SidePopAnimView_ViewBinding implements Unbinder {
    private V591SidePopAnimView target;

    public V591SidePopAnimView_ViewBinding(V591SidePopAnimView target, View source) {
        this.target = target;

        // Throws at once, naming the field, if an id is missing or the view is not the expected
        // type.
        target.popIconLayout = Utils.findRequiredViewAsType(source, R.id.popIconLayout, "field 'popIconLayout'", RelativeLayout.class);
        target.popIcon = Utils.findRequiredViewAsType(source, R.id.popIcon, "field 'popIcon'", ImageView.class);
        target.popIconClose = Utils.findRequiredView(source, R.id.popIconClose, "field 'popIconClose'");
    }

    @Override
    public void unbind() {
        V591SidePopAnimView target = this.target;
        // Guards against a second unbind, because the first unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popIconLayout = null;
        target.popIcon = null;
        target.popIconClose = null;
    }
}
