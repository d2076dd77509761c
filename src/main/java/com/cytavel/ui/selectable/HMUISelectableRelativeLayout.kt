/*
 * Relative layout that, through the delegated selectable wrapper, builds its press-effect helper
 * from XML attributes at construction and forwards each pressed-state change to that helper.
 */
package com.cytavel.ui.selectable

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class HMUISelectableRelativeLayout @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ISelectableLayout by ISelectableLayoutWrapper() {

    init {
        initViewHelper(this, attrs)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        viewHelper?.onPressedChanged(this, pressed)
    }

}
