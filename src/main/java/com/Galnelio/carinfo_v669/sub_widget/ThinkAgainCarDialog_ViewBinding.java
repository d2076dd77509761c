/*
 * Fills ThinkAgainCarDialog's three bound fields from a source view, with the image checked as an
 * ImageView, and sets them back to null on unbind; if a required id is missing, the lookup throws
 * with the field name in its message.
 */
package com.Galnelio.carinfo_v669.sub_widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ThinkAgainCarDialog_ViewBinding implements Unbinder {
    private ThinkAgainCarDialog target;

    public ThinkAgainCarDialog_ViewBinding(ThinkAgainCarDialog target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        // The typed lookup also requires the found view to be an ImageView, matching the field's
        // declared type.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.btn_ok = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    }

    @Override
    public void unbind() {
        ThinkAgainCarDialog target = this.target;
        // target is cleared at the end of the first unbind, so calling unbind a second time throws
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout = null;
        target.image = null;
        target.btn_ok = null;
    }
}
