/*
 * Connects the contract row's ht_name field to its TextView when a row holder is built, and sets
 * it back to null in unbind; a second unbind on the same binding throws because target is already
 * null.
 */
package com.Galnelio.main_v60.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class ShowHeTongChooseDialog$HeTongAdapter$HeTongViewHolder_ViewBinding implements Unbinder {
    private ShowHeTongChooseDialog.HeTongAdapter.HeTongViewHolder target;

    @UiThread
    public ShowHeTongChooseDialog$HeTongAdapter$HeTongViewHolder_ViewBinding(ShowHeTongChooseDialog.HeTongAdapter.HeTongViewHolder target, View source) {
        this.target = target;

        // Finds R.id.ht_name inside the row view and casts it to TextView, failing with the quoted
        // field name if that view is missing or has another type.
        target.ht_name = Utils.findRequiredViewAsType(source, R.id.ht_name, "field 'ht_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowHeTongChooseDialog.HeTongAdapter.HeTongViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ht_name = null;
    }
}
