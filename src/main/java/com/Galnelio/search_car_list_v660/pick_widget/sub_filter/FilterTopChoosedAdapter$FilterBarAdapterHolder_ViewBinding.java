/*
 * Binds the delete view and the name TextView of a FilterTopChoosedAdapter.FilterBarAdapterHolder
 * to the views in its item layout when built, and sets both fields back to null on unbind.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class FilterTopChoosedAdapter$FilterBarAdapterHolder_ViewBinding implements Unbinder {
    private FilterTopChoosedAdapter.FilterBarAdapterHolder target;

    public FilterTopChoosedAdapter$FilterBarAdapterHolder_ViewBinding(FilterTopChoosedAdapter.FilterBarAdapterHolder target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from source.
        target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterTopChoosedAdapter.FilterBarAdapterHolder target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.delete = null;
        target.name = null;
    }
}
