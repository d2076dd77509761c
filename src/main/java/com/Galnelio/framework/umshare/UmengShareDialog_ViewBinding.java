/*
 * Fills UmengShareDialog's five view fields from an inflated layout by resource id, failing if any
 * view is missing or of the wrong type, and clears them again on unbind. ButterKnife.bind in
 * createDialog locates and creates this binder.
 */
package com.Galnelio.framework.umshare;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UmengShareDialog_ViewBinding implements Unbinder {
    private UmengShareDialog target;

    public UmengShareDialog_ViewBinding(UmengShareDialog target, View source) {
        this.target = target;

        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ScrollView.class);
        target.content_layout_sub = Utils.findRequiredViewAsType(source, R.id.content_layout_sub, "field 'content_layout_sub'", LinearLayout.class);
        target.share_title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'share_title'", TextView.class);
        target.share_menu_a = Utils.findRequiredViewAsType(source, R.id.share_menu_a, "field 'share_menu_a'", RecyclerView.class);
        target.share_cancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'share_cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        UmengShareDialog target = this.target;
        // A second unbind throws because target is nulled on the first call; the local copy lets
        // the fields be cleared after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_layout = null;
        target.content_layout_sub = null;
        target.share_title = null;
        target.share_menu_a = null;
        target.share_cancel = null;
    }
}
