/*
 * Holds one styled text segment: the RichTextParser named by TargetParser fills the StringProperty
 * fields from keys of the same name, leaving missing ones null, and findTypeface gives null for a
 * blank or absent fontFamily.
 */
package com.cytavel.magiccube.model.contractmodel

import android.content.Context
import android.graphics.Typeface
import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.RichTextParser

/**
 * One segment of a text element.
 */
@TargetParser(targetClazz = RichTextParser::class)
class RichTextModel {
    @StringProperty
    var color: String? = null
    @StringProperty
    var content: String? = null
    @StringProperty
    var fontSize: String? = null
    @StringProperty
    var fontWeight: String? = null
    @StringProperty
    var url: String? = null
    @StringProperty
    var width: String? = null
    @StringProperty
    var height: String? = null
    @StringProperty
    var fontFamily: String? = null

    /**
     * Unmarked, so it is not filled as text; it holds what a tap on this segment does.
     */
    var action: ActionViewModel? = null

    /** The family's typeface, or null for the default. */
    fun findTypeface(context: Context): Typeface? =
        fontFamily?.takeIf { it.isNotBlank() }?.let { Typeface.create(it, Typeface.NORMAL) }
}
