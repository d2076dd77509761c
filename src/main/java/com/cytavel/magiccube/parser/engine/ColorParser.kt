package com.cytavel.magiccube.parser.engine

import android.graphics.Color

object ColorParser {

    /**
     * "#RGB", "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)" or "rgba(r,g,b,a)" (a from 0 to 1), or a
     * colour name Android knows; anything else is transparent.
     */
    fun parseColor(color: String?): Int {
        val c = color?.trim() ?: return Color.TRANSPARENT
        return try {
            when {
                c.startsWith("#") && c.length == 4 ->
                    Color.parseColor("#" + c.substring(1).map { "$it$it" }.joinToString(""))
                c.startsWith("rgb") -> {
                    val parts = c.substringAfter('(').substringBefore(')').split(',').map { it.trim() }
                    val alpha = if (parts.size > 3) Math.round(parts[3].toFloat() * 255) else 255
                    Color.argb(alpha, parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
                }
                else -> Color.parseColor(c)
            }
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }
}
