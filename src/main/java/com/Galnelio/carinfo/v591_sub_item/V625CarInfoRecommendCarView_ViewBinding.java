/*
 * Looks up the recommended-cars view's indicator, pager, container and title by id in the given
 * root and assigns them to its fields; unbind nulls them again. findRequiredViewAsType throws when
 * a view is missing or has another type, and the quoted field name appears in that error.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class V625CarInfoRecommendCarView_ViewBinding implements Unbinder {
    private V625CarInfoRecommendCarView target;

    public V625CarInfoRecommendCarView_ViewBinding(V625CarInfoRecommendCarView target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
        target.modelTitle = Utils.findRequiredViewAsType(source, R.id.modelTitle, "field 'modelTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        V625CarInfoRecommendCarView target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the view no longer holds these layout views.
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.itemView = null;
        target.modelTitle = null;
    }
}
