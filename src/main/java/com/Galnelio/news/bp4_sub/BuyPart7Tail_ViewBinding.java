/*
 * Looks up every view that BuyPart7Tail's annotated fields need in the given root, assigns them,
 * and clears them again on unbind. The lookups are required, so a missing id or a view of the
 * wrong type fails while binding instead of leaving a null field.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class BuyPart7Tail_ViewBinding implements Unbinder {
    private BuyPart7Tail target;

    public BuyPart7Tail_ViewBinding(BuyPart7Tail target, View source) {
        this.target = target;

        target.mode_a = Utils.findRequiredView(source, R.id.mode_a, "field 'mode_a'");
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", TextView.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
        target.mode_b = Utils.findRequiredView(source, R.id.mode_b, "field 'mode_b'");
        target.oneBtn = Utils.findRequiredViewAsType(source, R.id.oneBtn, "field 'oneBtn'", TextView.class);

        target.mode_c = Utils.findRequiredView(source, R.id.mode_c, "field 'mode_c'");
        target.green_style_leftBtn = Utils.findRequiredViewAsType(source, R.id.green_style_leftBtn, "field 'green_style_leftBtn'", TextView.class);
        target.green_style_rightBtn = Utils.findRequiredViewAsType(source, R.id.green_style_rightBtn, "field 'green_style_rightBtn'", TextView.class);

        target.mode_d = Utils.findRequiredView(source, R.id.mode_d, "field 'mode_d'");
        target.green_style_oneBtn = Utils.findRequiredViewAsType(source, R.id.green_style_oneBtn, "field 'green_style_oneBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyPart7Tail target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the target's references to the layout views.
        target.mode_a = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.mode_b = null;
        target.oneBtn = null;

        target.mode_c = null;
        target.green_style_leftBtn = null;
        target.green_style_rightBtn = null;

        target.mode_d = null;
        target.green_style_oneBtn = null;
    }
}
