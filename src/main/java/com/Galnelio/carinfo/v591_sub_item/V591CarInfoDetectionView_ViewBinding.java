/*
 * Wires the detection view's five widget fields to views found by id inside the inflated layout,
 * and clears them again on unbind. The constructor throws through the library's required-view
 * lookup if an id is missing or its view is of another class. Each binding can be unbound only
 * once.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V591CarInfoDetectionView_ViewBinding implements Unbinder {
    private V591CarInfoDetectionView target;

    /**
     * source must be the root returned by createView, since every lookup searches beneath it.
     */
    public V591CarInfoDetectionView_ViewBinding(V591CarInfoDetectionView target, View source) {
        this.target = target;

        target.carDetectionLayout = Utils.findRequiredViewAsType(source, R.id.car_detection_layout, "field 'carDetectionLayout'", RelativeLayout.class);
        target.carDetectionTime = Utils.findRequiredViewAsType(source, R.id.carDetectionTime, "field 'carDetectionTime'", TextView.class);
        target.carDetectionText = Utils.findRequiredViewAsType(source, R.id.car_detection, "field 'carDetectionText'", TextView.class);
        target.carConditionImage = Utils.findRequiredViewAsType(source, R.id.car_condition_image, "field 'carConditionImage'", ImageView.class);
        target.carConditionMore = Utils.findRequiredViewAsType(source, R.id.car_condition_more, "field 'carConditionMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        V591CarInfoDetectionView target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carDetectionLayout = null;
        target.carDetectionTime = null;
        target.carDetectionText = null;
        target.carConditionImage = null;
        target.carConditionMore = null;
    }
}
