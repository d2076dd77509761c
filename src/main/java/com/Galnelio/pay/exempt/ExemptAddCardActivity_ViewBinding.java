/*
 * Wires ExemptAddCardActivity's layout views to the activity's fields and sends clicks on four
 * views to its single butterKnifeOnClick handler, then undoes both in unbind. The constructor must
 * run after the activity's content view is set, since each lookup is a required find that fails
 * when the id is missing from the source view. The four click views are kept in fields so unbind
 * can detach their listeners, and unbind may run only once per binding.
 */
package com.Galnelio.pay.exempt;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ExemptAddCardActivity_ViewBinding implements Unbinder {
    private ExemptAddCardActivity target;

    /**
     * Each clicked view is kept so unbind can remove its listener; left_button and customerService
     * get no activity field, so these are the only references to them.
     */
    private View view9b1, viewdfe, view682, viewa3e;

    public ExemptAddCardActivity_ViewBinding(ExemptAddCardActivity target) {
        // The one-argument form binds against the window's decor view, so the whole activity
        // hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ExemptAddCardActivity_ViewBinding(final ExemptAddCardActivity target, View source) {
        this.target = target;

        View view;
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
        target.edtCardNumber = Utils.findRequiredViewAsType(source, R.id.edtCardNumber, "field 'edtCardNumber'", EditText.class);
        // llMoreBankInfo is both a field and a click source, so it is looked up once, then cast
        // for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.llMoreBankInfo, "field 'llMoreBankInfo' and method 'butterKnifeOnClick'");
        target.llMoreBankInfo = Utils.castView(view, R.id.llMoreBankInfo, "field 'llMoreBankInfo'", LinearLayout.class);
        view9b1 = view;
        // The debouncing listener passes the clicked view to the shared handler, which has to tell
        // the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'butterKnifeOnClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
        viewdfe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnClick(p0);
            }
        });
        // left_button and customerService are only click sources; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.left_button, "method 'butterKnifeOnClick'");
        view682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customerService, "method 'butterKnifeOnClick'");
        viewa3e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExemptAddCardActivity target = this.target;
        // A second unbind finds target already nulled and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackG = null;
        target.topVerticalLine = null;
        target.edtCardNumber = null;
        target.llMoreBankInfo = null;
        target.btnNext = null;

        // Clearing the listeners stops the views from calling back into the released activity.
        view9b1.setOnClickListener(null);
        view9b1 = null;
        viewdfe.setOnClickListener(null);
        viewdfe = null;
        view682.setOnClickListener(null);
        view682 = null;
        viewa3e.setOnClickListener(null);
        viewa3e = null;
    }
}
