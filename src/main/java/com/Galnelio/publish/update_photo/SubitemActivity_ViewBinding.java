/*
 * Binds the four views that SubitemActivity marks with @BindView and clears them again. Each view
 * is looked up by id in a source view, and the lookup fails if a view is missing or has the wrong
 * type.
 */
package com.Galnelio.publish.update_photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class SubitemActivity_ViewBinding implements Unbinder {
    private SubitemActivity target;

    /**
     * Uses the window's decor view as the source, so the content view must already be set when
     * this runs.
     */
    public SubitemActivity_ViewBinding(SubitemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubitemActivity_ViewBinding(SubitemActivity target, View source) {
        this.target = target;

        target.righttext = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righttext'", TextView.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        target.titleBackG = Utils.findRequiredViewAsType(source, R.id.title_back_g, "field 'titleBackG'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        SubitemActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.righttext = null;
        target.leftButton = null;
        target.titleBackG = null;
        target.mListView = null;
    }
}
