/*
 * Connects an address-editing activity to the views of its layout with Butter Knife. The
 * constructor looks up every required view under a root view, assigns each to a field of the
 * activity, and gives four of them a click listener that calls the activity's single onClick.
 * unbind reverses this: it clears the twenty view fields and removes the four listeners, and it
 * may run only once per binding.
 */
package com.Galnelio.framework.address_v500;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.widget.xView.XListView;

public class V500_EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity; it is set to null there, which marks the binding
     * as already cleared.
     */
    private V500_EditAddressActivity target;

    /**
     * These four fields keep each clickable view itself, so unbind can detach its listener after
     * the activity's fields have been nulled.
     */
    private View view7f0a0a0b;

    private View view7f0a05a2;

    private View view7f0a0a8a;

    private View view7f0a046e;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set;
     * otherwise the required lookups fail.
     */
    public V500_EditAddressActivity_ViewBinding(V500_EditAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id throws with the quoted description, so a layout
     * lacking any of these views fails at bind time rather than later with a null field.
     */
    public V500_EditAddressActivity_ViewBinding(final V500_EditAddressActivity target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.leftButtonIcon = Utils.findRequiredViewAsType(source, R.id.left_button_icon, "field 'leftButtonIcon'", ImageView.class);
        // The view is first found as a plain View so that the same instance can be cast into the
        // field and also kept for listener removal; a cast to the wrong widget type throws.
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        view7f0a0a0b = view;
        // The debouncing listener ignores repeat clicks that come before the previous one has been
        // let through, which guards the handler against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share this handler, so the activity's onClick must tell
                // them apart by the id of the view it receives.
                target.onClick(p0);
            }
        });
        target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
        target.rightRedPoint = Utils.findRequiredViewAsType(source, R.id.right_red_point, "field 'rightRedPoint'", ImageView.class);
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        // Bound the same way as the left button: found, cast, kept for unbind, then wired to
        // onClick.
        view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onClick'");
        target.locationLayout = Utils.castView(view, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
        view7f0a0a8a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearName, "field 'clearName' and method 'onClick'");
        target.clearName = Utils.castView(view, R.id.clearName, "field 'clearName'", LinearLayout.class);
        view7f0a046e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.locationTx = Utils.findRequiredViewAsType(source, R.id.locationTx, "field 'locationTx'", TextView.class);
        target.searchTag = Utils.findRequiredViewAsType(source, R.id.searchTag, "field 'searchTag'", FlowTagLayout.class);
        target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'searchHistoryLayout'", LinearLayout.class);
        // The last of the four clickable views; its cast is to ImageView rather than LinearLayout.
        view = Utils.findRequiredView(source, R.id.deleteImg, "field 'deleteImg' and method 'onClick'");
        target.deleteImg = Utils.castView(view, R.id.deleteImg, "field 'deleteImg'", ImageView.class);
        view7f0a05a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.nearByBusinessTag = Utils.findRequiredViewAsType(source, R.id.nearByBusinessTag, "field 'nearByBusinessTag'", FlowTagLayout.class);
        target.nearByBusinessLayout = Utils.findRequiredViewAsType(source, R.id.nearByBusinessLayout, "field 'nearByBusinessLayout'", LinearLayout.class);
        target.hotBusinessTag = Utils.findRequiredViewAsType(source, R.id.hotBusinessTag, "field 'hotBusinessTag'", FlowTagLayout.class);
        target.hotBusinessLayout = Utils.findRequiredViewAsType(source, R.id.hotBusinessLayout, "field 'hotBusinessLayout'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        target.locationImg = Utils.findRequiredViewAsType(source, R.id.locationImg, "field 'locationImg'", ImageView.class);
    }

    /**
     * Calling unbind a second time throws, because target is already null after the first call.
     */
    @Override
    public void unbind() {
        V500_EditAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call sees the binding as finished.
        this.target = null;

        target.statusBarView = null;
        target.leftButtonIcon = null;
        target.leftButton = null;
        target.righttext = null;
        target.rightRedPoint = null;
        target.titleBackG = null;
        target.mListView = null;
        target.edit = null;
        target.locationLayout = null;
        target.clearName = null;
        target.locationTx = null;
        target.searchTag = null;
        target.searchHistoryLayout = null;
        target.deleteImg = null;
        target.nearByBusinessTag = null;
        target.nearByBusinessLayout = null;
        target.hotBusinessTag = null;
        target.hotBusinessLayout = null;
        target.mScrollView = null;
        target.locationImg = null;

        // The anonymous listeners capture the activity, so leaving them on the views would keep it
        // reachable through those views after unbinding.
        view7f0a0a0b.setOnClickListener(null);
        view7f0a0a0b = null;
        view7f0a0a8a.setOnClickListener(null);
        view7f0a0a8a = null;
        view7f0a046e.setOnClickListener(null);
        view7f0a046e = null;
        view7f0a05a2.setOnClickListener(null);
        view7f0a05a2 = null;
    }
}
