/*
 * Gives a LinearLayout selectable behaviour by delegating ISelectableLayout to a per-instance
 * wrapper. The helper is initialised at construction and notified on every press change.
 */
package com.cytavel.ui.selectable

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HMUISelectableLinearLayout @JvmOverloads constructor(
        context: Context,
        var attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ISelectableLayout by ISelectableLayoutWrapper() {
    init {
        initViewHelper(this, attrs)
    }

    /**
     * The superclass state is updated first, then the helper is told; the call is skipped when
     * viewHelper is null.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        viewHelper?.onPressedChanged(this, pressed)
    }
}
