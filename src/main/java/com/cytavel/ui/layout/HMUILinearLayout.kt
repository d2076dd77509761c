package com.cytavel.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The HMUI linear container; its callers use it as a plain LinearLayout. */
open class HMUILinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
