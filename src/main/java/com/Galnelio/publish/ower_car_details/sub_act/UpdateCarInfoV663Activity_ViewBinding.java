/*
 * Binds the prompt text view and the picture list of UpdateCarInfoV663Activity by id, and unbind
 * clears them again.
 */
package com.Galnelio.publish.ower_car_details.sub_act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class UpdateCarInfoV663Activity_ViewBinding implements Unbinder {
    private UpdateCarInfoV663Activity target;

    public UpdateCarInfoV663Activity_ViewBinding(UpdateCarInfoV663Activity target) {
        // The single-argument form binds against the activity's window decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateCarInfoV663Activity_ViewBinding(UpdateCarInfoV663Activity target, View source) {
        this.target = target;

        target.promptMsg = Utils.findRequiredViewAsType(source, R.id.promptMsg, "field 'promptMsg'", TextView.class);
        target.bxPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.bxPicRecyclerView, "field 'bxPicRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UpdateCarInfoV663Activity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promptMsg = null;
        target.bxPicRecyclerView = null;
    }
}
