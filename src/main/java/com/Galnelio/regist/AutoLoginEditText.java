/*
 * An EditText that will not paste from its text context menu. A paste request returns false
 * without calling the parent, while every other menu action goes through normal EditText handling.
 * The four constructors pass their arguments straight to EditText.
 */
package com.Galnelio.regist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoLoginEditText extends EditText {
    public AutoLoginEditText(Context context) {
        super(context);
    }

    public AutoLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoLoginEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false reports the item as unhandled and skips super, so no clipboard text is
        // inserted.
        if (id == android.R.id.paste) {
            return false;
        } else {
            return super.onTextContextMenuItem(id);
        }
    }
}
