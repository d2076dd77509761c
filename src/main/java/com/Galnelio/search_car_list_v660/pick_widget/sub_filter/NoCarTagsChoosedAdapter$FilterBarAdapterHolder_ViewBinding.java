/*
 * Binds the tag_name TextView and the tag_ll view of a
 * NoCarTagsChoosedAdapter.FilterBarAdapterHolder to views in source when built, and sets both
 * fields back to null on unbind.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class NoCarTagsChoosedAdapter$FilterBarAdapterHolder_ViewBinding implements Unbinder {
    private NoCarTagsChoosedAdapter.FilterBarAdapterHolder target;

    public NoCarTagsChoosedAdapter$FilterBarAdapterHolder_ViewBinding(NoCarTagsChoosedAdapter.FilterBarAdapterHolder target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from source.
        target.tag_name = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tag_name'", TextView.class);
        target.tag_ll = Utils.findRequiredView(source, R.id.tag_ll, "field 'tag_ll'");
    }

    @Override
    public void unbind() {
        NoCarTagsChoosedAdapter.FilterBarAdapterHolder target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tag_name = null;
        target.tag_ll = null;
    }
}
