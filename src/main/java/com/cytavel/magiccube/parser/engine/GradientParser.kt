package com.cytavel.magiccube.parser.engine

/**
 * Reads a DSL gradient, "linear-gradient(90deg, #ff8800 0%, #ff0000 100%)": the angle, then
 * each colour with its optional stop.
 */
object GradientParser {

    class GradientModel(val angle: Float, val colors: IntArray, val locations: FloatArray?) {

        /** 0 linear (as written), 2 sweep (around a ring). */
        var type = 0
            private set

        fun setGradientType(type: Int) {
            this.type = type
        }
    }

    /** Null for anything that is not a linear gradient of at least two colours. */
    fun parseGradient(value: String): GradientModel? {
        val v = value.trim()
        if (!v.startsWith("linear-gradient(") || !v.endsWith(")")) return null
        val parts = v.substring(16, v.length - 1).split(Regex(",(?![^(]*\\))")).map { it.trim() }
        val angle = parts.firstOrNull()?.takeIf { it.endsWith("deg") }?.removeSuffix("deg")?.toFloatOrNull()
        val stops = if (angle != null) parts.drop(1) else parts
        if (stops.size < 2) return null
        val colors = IntArray(stops.size)
        val locations = FloatArray(stops.size)
        var allLocated = true
        stops.forEachIndexed { i, stop ->
            val color = stop.substringBeforeLast(' ').takeIf { stop.endsWith("%") } ?: stop
            colors[i] = ColorParser.parseColor(color.trim())
            val location = stop.takeIf { it.endsWith("%") }?.substringAfterLast(' ')?.removeSuffix("%")?.toFloatOrNull()
            if (location == null) allLocated = false else locations[i] = location / 100f
        }
        return GradientModel(angle ?: 180f, colors, if (allLocated) locations else null)
    }
}
