/*
 * Binds ExemptSucceedActivity's five text views to its fields and sends clicks on completeTv and
 * completeTv2 to its butterKnifeOnClick, then releases both in unbind. Every lookup is required,
 * so construction fails if the layout lacks any of these ids.
 */
package com.Galnelio.pay.exempt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ExemptSucceedActivity_ViewBinding implements Unbinder {
    private ExemptSucceedActivity target;

    /**
     * These are held only so unbind can detach the two click listeners; completeTv2 has no
     * activity field.
     */
    private View viewa0f, viewa10;

    public ExemptSucceedActivity_ViewBinding(ExemptSucceedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExemptSucceedActivity_ViewBinding(final ExemptSucceedActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // completeTv is both a field and a click source, so one lookup serves both the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.completeTv, "field 'completeTv' and method 'butterKnifeOnClick'");
        target.completeTv = Utils.castView(view, R.id.completeTv, "field 'completeTv'", TextView.class);
        viewa0f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnClick(p0);
            }
        });
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
        target.businessName = Utils.findRequiredViewAsType(source, R.id.businessName, "field 'businessName'", TextView.class);
        target.transactionHourTv = Utils.findRequiredViewAsType(source, R.id.transactionHourTv, "field 'transactionHourTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.completeTv2, "method 'butterKnifeOnClick'");
        viewa10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExemptSucceedActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.completeTv = null;
        target.tipsTv = null;
        target.businessName = null;
        target.transactionHourTv = null;

        // Clearing the listeners stops the views from calling the activity after release.
        viewa0f.setOnClickListener(null);
        viewa0f = null;
        viewa10.setOnClickListener(null);
        viewa10 = null;
    }
}
