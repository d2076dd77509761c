/*
 * Fills the activity's annotated view fields from a source view and wires three clickable views to
 * butterKnifeOnclick, and unbind undoes both. The one-argument constructor uses the activity
 * window's decor view as the source, so the content view must already be set. The required lookups
 * throw if an id is missing or has the wrong type. Clicks go through DebouncingOnClickListener,
 * which drops rapid repeat clicks.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class V593publisEntrustActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind throws instead of clearing twice.
     */
    private V593publisEntrustActivity target;

    /**
     * The three clickable views are kept only so that unbind can detach their listeners.
     */
    private View view2131363441;
    private View view2131366173;
    private View view2131364363;

    public V593publisEntrustActivity_ViewBinding(V593publisEntrustActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public V593publisEntrustActivity_ViewBinding(final V593publisEntrustActivity target, View source) {
        this.target = target;

        View view;
        // The description string only names the field and method in the error raised when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'butterKnifeOnclick'");
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        view2131363441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnclick(p0);
            }
        });
        // The field is a plain View, so no cast is needed.
        target.topVerticalLine = Utils.findRequiredView(source, R.id.top_vertical_line, "field 'topVerticalLine'");
        view = Utils.findRequiredView(source, R.id.template, "field 'template' and method 'butterKnifeOnclick'");
        target.template = Utils.castView(view, R.id.template, "field 'template'", TextView.class);
        view2131366173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnclick(p0);
            }
        });
        target.promptMsg593 = Utils.findRequiredViewAsType(source, R.id.promptMsg593, "field 'promptMsg593'", TextView.class);
        target.templateLayout = Utils.findRequiredViewAsType(source, R.id.templateLayout, "field 'templateLayout'", RelativeLayout.class);
        target.eligibleImg = Utils.findRequiredViewAsType(source, R.id.eligibleImg, "field 'eligibleImg'", SimpleDraweeView.class);
        target.eligibleCameraIcon = Utils.findRequiredViewAsType(source, R.id.eligibleCameraIcon, "field 'eligibleCameraIcon'", ImageView.class);
        target.eligibleprob = Utils.findRequiredViewAsType(source, R.id.eligibleprob, "field 'eligibleprob'", ProgressBar.class);
        target.eligibleLayout = Utils.findRequiredViewAsType(source, R.id.eligibleLayout, "field 'eligibleLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.eligibleClickLayout, "field 'eligibleClickLayout' and method 'butterKnifeOnclick'");
        target.eligibleClickLayout = Utils.castView(view, R.id.eligibleClickLayout, "field 'eligibleClickLayout'", RelativeLayout.class);
        view2131364363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butterKnifeOnclick(p0);
            }
        });
        target.eligibleStatus = Utils.findRequiredViewAsType(source, R.id.eligibleStatus, "field 'eligibleStatus'", TextView.class);
        target.eligibleFailTv = Utils.findRequiredViewAsType(source, R.id.eligibleFailTv, "field 'eligibleFailTv'", TextView.class);
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    }

    /**
     * Clears the target first, then nulls every bound field and detaches the listeners; the
     * binding cannot be used again afterwards.
     */
    @Override
    public void unbind() {
        V593publisEntrustActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftButton = null;
        target.topVerticalLine = null;
        target.template = null;
        target.promptMsg593 = null;
        target.templateLayout = null;
        target.eligibleImg = null;
        target.eligibleCameraIcon = null;
        target.eligibleprob = null;
        target.eligibleLayout = null;
        target.eligibleClickLayout = null;
        target.eligibleStatus = null;
        target.eligibleFailTv = null;
        target.titleBackG = null;
        target.subtitle = null;

        view2131363441.setOnClickListener(null);
        view2131363441 = null;
        view2131366173.setOnClickListener(null);
        view2131366173 = null;
        view2131364363.setOnClickListener(null);
        view2131364363 = null;
    }
}
