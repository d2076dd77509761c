package com.cytavel.magiccube.model.contractmodel

import android.content.Context
import android.graphics.Typeface

/**
 * An input's text or placeholder: its content, colour, size, weight and font family.
 */
class EditTextTextStyle {
    var content: String? = null
    var color: String? = null
    var fontSize: String? = null
    var fontWeight: String? = null
    var fontFamily: String? = null

    /** The family's typeface, or null for the default. */
    fun findTypeface(context: Context): Typeface? =
        fontFamily?.takeIf { it.isNotBlank() }?.let { Typeface.create(it, Typeface.NORMAL) }
}
