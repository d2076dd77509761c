/*
 * Fills EditAgentQHCarActivity's four annotated view fields by id and clears them again on unbind.
 * findRequiredViewAsType throws when a view is missing or of another type, naming the field in the
 * message.
 */
package com.Galnelio.publish;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class EditAgentQHCarActivity_ViewBinding implements Unbinder {
    private EditAgentQHCarActivity target;

    public EditAgentQHCarActivity_ViewBinding(EditAgentQHCarActivity target) {
        // Without an explicit root it searches the window's decor view, so the content view must
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public EditAgentQHCarActivity_ViewBinding(EditAgentQHCarActivity target, View source) {
        this.target = target;

        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", LinearLayout.class);
        target.titleBackB = Utils.findRequiredViewAsType(source, R.id.title_back_b, "field 'titleBackB'", TextView.class);
        target.explainTextView = Utils.findRequiredViewAsType(source, R.id.explainTextView, "field 'explainTextView'", TextView.class);
        target.carSwitch = Utils.findRequiredViewAsType(source, R.id.car_switch, "field 'carSwitch'", CheckBox.class);
    }

    @Override
    public void unbind() {
        EditAgentQHCarActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftButton = null;
        target.titleBackB = null;
        target.explainTextView = null;
        target.carSwitch = null;
    }
}
