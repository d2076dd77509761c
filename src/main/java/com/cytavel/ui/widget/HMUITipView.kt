/*
 * A plain LinearLayout that adds nothing beyond its constructors and three icon type codes: 0 for
 * nothing, 1 for success and 2 for info.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HMUITipView : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    companion object {
        const val ICON_TYPE_NOTHING = 0
        val ICON_TYPE_SUCCESS = 1
        val ICON_TYPE_INFO = 2
    }
}
