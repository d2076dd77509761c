/*
 * Gives a ConstraintLayout selectable behaviour by delegating ISelectableLayout to its own
 * ISelectableLayoutWrapper. It initialises the helper from its attributes and forwards press
 * changes.
 */
package com.cytavel.ui.selectable

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class HMUISelectableConstraintLayout @JvmOverloads constructor(
        context: Context,
        var attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ISelectableLayout by ISelectableLayoutWrapper() {
    init {
        initViewHelper(this, attrs)
    }

    /**
     * The view updates its own state before the helper is told; while viewHelper is null, ?. skips
     * the call.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        viewHelper?.onPressedChanged(this, pressed)
    }
}
