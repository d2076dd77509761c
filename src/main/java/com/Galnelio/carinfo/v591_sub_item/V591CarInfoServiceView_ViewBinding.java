/*
 * Assigns the serviceItem container and the RecyclerView of V591CarInfoServiceView from the
 * inflated layout, and clears them on unbind. A missing id or a view of the wrong type makes the
 * constructor throw. A second unbind throws IllegalStateException because the target was already
 * dropped.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoServiceView_ViewBinding implements Unbinder {
    private V591CarInfoServiceView target;

    public V591CarInfoServiceView_ViewBinding(V591CarInfoServiceView target, View source) {
        this.target = target;

        target.serviceItem = Utils.findRequiredViewAsType(source, R.id.service_item, "field 'serviceItem'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        V591CarInfoServiceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceItem = null;
        target.mRecyclerView = null;
    }
}
