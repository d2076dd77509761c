/*
 * Fills Oca6Publish's four view fields from the source view by id, requiring each view to exist
 * with the expected type, and clears them again on unbind.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class Oca6Publish_ViewBinding implements Unbinder {
    private Oca6Publish target;

    public Oca6Publish_ViewBinding(Oca6Publish target, View source) {
        this.target = target;

        target.car_publish_more = Utils.findRequiredViewAsType(source, R.id.car_publish_more, "field 'car_publish_more'", ImageView.class);
        target.car_publish_value = Utils.findRequiredViewAsType(source, R.id.car_publish_value, "field 'car_publish_value'", TextView.class);
        target.car_publish_reminder = Utils.findRequiredViewAsType(source, R.id.car_publish_reminder, "field 'car_publish_reminder'", TextView.class);
        target.apply_custody_entry = Utils.findRequiredView(source, R.id.apply_custody_entry, "field 'apply_custody_entry'");
    }

    @Override
    public void unbind() {
        Oca6Publish target = this.target;
        // The target is nulled after the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.car_publish_more = null;
        target.car_publish_value = null;
        target.car_publish_reminder = null;
        target.apply_custody_entry = null;
    }
}
