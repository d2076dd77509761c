/*
 * Binds the car-type row holder's text and check-mark fields by id and type through ButterKnife's
 * helpers. unbind clears both fields and throws if it is called a second time.
 */
package com.Galnelio.publish.v530_publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class V530SelectBrandActivity$CarTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private V530SelectBrandActivity.CarTypeAdapter.ViewHolder target;

    public V530SelectBrandActivity$CarTypeAdapter$ViewHolder_ViewBinding(V530SelectBrandActivity.CarTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        V530SelectBrandActivity.CarTypeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as spent, so a repeated unbind hits
        // the check above.
        this.target = null;

        target.tv = null;
        target.ivSelect = null;
    }
}
