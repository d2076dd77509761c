/*
 * Lookup tables that turn layout values into Yoga enum constants: position is keyed by a keyword
 * string, while flex direction, wrap, justify and the three align properties are keyed by integer
 * codes. A key that is not in a map gives null from a plain lookup, so the caller must handle
 * unknown values.
 */
package com.cytavel.magiccube.parser.engine

import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaPositionType
import com.facebook.yoga.YogaWrap

object YogaFlexConfigs {

    val POSITION = mapOf(
        "absolute" to YogaPositionType.ABSOLUTE,
        "relative" to YogaPositionType.RELATIVE
    )

    val FLEX_DIRECTION = mapOf(
        0 to YogaFlexDirection.ROW,
        1 to YogaFlexDirection.ROW_REVERSE,
        2 to YogaFlexDirection.COLUMN,
        3 to YogaFlexDirection.COLUMN_REVERSE
    )

    val FLEX_WRAP = mapOf(
        0 to YogaWrap.NO_WRAP,
        1 to YogaWrap.WRAP,
        2 to YogaWrap.WRAP_REVERSE
    )

    val JUSTIFY_CONTENT = mapOf(
        0 to YogaJustify.FLEX_START,
        1 to YogaJustify.FLEX_END,
        2 to YogaJustify.CENTER,
        3 to YogaJustify.SPACE_BETWEEN,
        4 to YogaJustify.SPACE_AROUND,
        5 to YogaJustify.SPACE_EVENLY
    )

    val ALIGN_ITEMS = mapOf(
        0 to YogaAlign.FLEX_START,
        1 to YogaAlign.FLEX_END,
        2 to YogaAlign.CENTER,
        3 to YogaAlign.BASELINE,
        4 to YogaAlign.STRETCH
    )

    /**
     * Codes 3 and 4 mean space-between and space-around here, while in ALIGN_ITEMS they mean
     * baseline and stretch, so the tables are not interchangeable.
     */
    val ALIGN_CONTENT = mapOf(
        0 to YogaAlign.FLEX_START,
        1 to YogaAlign.FLEX_END,
        2 to YogaAlign.CENTER,
        3 to YogaAlign.SPACE_BETWEEN,
        4 to YogaAlign.SPACE_AROUND,
        5 to YogaAlign.STRETCH
    )

    /**
     * Only this table accepts -1, which maps to AUTO.
     */
    val ALIGN_SELF = mapOf(
        -1 to YogaAlign.AUTO,
        0 to YogaAlign.FLEX_START,
        1 to YogaAlign.FLEX_END,
        2 to YogaAlign.CENTER,
        3 to YogaAlign.BASELINE,
        4 to YogaAlign.STRETCH
    )

}
