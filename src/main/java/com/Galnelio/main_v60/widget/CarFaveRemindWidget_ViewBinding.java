/*
 * Looks up the four notice views of CarFaveRemindWidget in the given root and assigns them to its
 * fields. ButterKnife.bind finds this class by its name. unbind nulls the same fields and works
 * only once.
 */
package com.Galnelio.main_v60.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.framework.shadow.ShadowLayout;

public class CarFaveRemindWidget_ViewBinding implements Unbinder {
    private CarFaveRemindWidget target;

    public CarFaveRemindWidget_ViewBinding(CarFaveRemindWidget target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing or has another type, so the layout
        // must contain all four views.
        target.tvFaveTitle = Utils.findRequiredViewAsType(source, R.id.tv_fave_title, "field 'tvFaveTitle'", TextView.class);
        target.tvFaveContent = Utils.findRequiredViewAsType(source, R.id.tv_fave_content, "field 'tvFaveContent'", TextView.class);
        target.tvToCollect = Utils.findRequiredViewAsType(source, R.id.tv_to_collect, "field 'tvToCollect'", TextView.class);
        target.mFaveShadowView = Utils.findRequiredViewAsType(source, R.id.fave_shadow_view, "field 'mFaveShadowView'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        CarFaveRemindWidget target = this.target;
        // Because target is nulled below, any second unbind fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvFaveTitle = null;
        target.tvFaveContent = null;
        target.tvToCollect = null;
        target.mFaveShadowView = null;
    }
}
