/*
 * Assigns the service-name TextView of an item layout to a ServiceViewHolder of the service list,
 * and clears it on unbind. The constructor throws if tv_service_name is missing or is not a
 * TextView. Calling unbind twice throws IllegalStateException because the first call drops the
 * target.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoServiceView$CarServiceAdapter$ServiceViewHolder_ViewBinding implements Unbinder {
    private V591CarInfoServiceView.CarServiceAdapter.ServiceViewHolder target;

    public V591CarInfoServiceView$CarServiceAdapter$ServiceViewHolder_ViewBinding(V591CarInfoServiceView.CarServiceAdapter.ServiceViewHolder target,
                                                                                  View source) {
        this.target = target;

        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    }

    @Override
    public void unbind() {
        V591CarInfoServiceView.CarServiceAdapter.ServiceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceName = null;
    }
}
