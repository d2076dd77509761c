/*
 * Tracks the last value seen for each named property and reports whether a newly injected value
 * differs from it, so callers can skip re-applying unchanged properties. inject unwraps SafeMap
 * values, stores the new value in a HashMap keyed by name and fills a single shared Result with
 * the name, the old and new values and a changed flag. Result's typed accessors convert the new
 * value and return null instead of throwing on bad input. Every call returns the same Result
 * instance, so callers must read it before the next inject.
 */
package com.cytavel.magiccube.parser.widget

import com.cytavel.magiccube.v2.data.SafeMap

class PropertiesObserver {

    companion object {

        const val zIndex = "zIndex"
        const val opacity = "opacity"

        const val scale = "scale"
        const val scaleX = "scaleX"
        const val scaleY = "scaleY"

        const val rotate = "rotate"
        const val rotateX = "rotateX"
        const val rotateY = "rotateY"

        const val skew = "skew"
        const val skewX = "skewX"
        const val skewY = "skewY"

        const val translate = "translate"
        const val translateX = "translateX"
        const val translateY = "translateY"

        const val width = "width"
        const val height = "height"

        const val background = "background"
    }

    /**
     * A mutable holder that is reused across inject calls instead of being allocated for each one.
     */
    class Result(
        var name: String,
        var changed: Boolean,
        var oldValue: Any?,
        var newValue: Any?
    ) {

        fun newStringValue(): String? = stringValue(newValue)

        fun newLongValue(): Long? = longValue(newValue)

        fun newIntValue(): Int? = intValue(newValue)

        fun newFloatValue(): Float? = floatValue(newValue)

        fun newDoubleValue(): Double? = doubleValue(newValue)

        fun newBoolValue(): Boolean? = boolValue(newValue)

        /**
         * Strings pass through as they are, any other non-null value goes through toString (for
         * example, 12 becomes "12"), and null stays null.
         */
        internal fun stringValue(value: Any?): String? {
            val finalValue = if (value is String) {
                value
            } else {
                value?.toString()
            }
            return finalValue
        }

        internal fun numberValue(value: Any?): Number? {
            return value as? Number
        }

        /**
         * Numbers convert directly, with truncation, so 3.9 gives 3. Otherwise the string form is
         * parsed: "42" gives 42, while "abc" throws NumberFormatException, which tryOrNull turns
         * into null. The int, float and double variants below follow the same pattern.
         */
        private fun longValue(value: Any?): Long? = tryOrNull {
            val finalValue = numberValue(value)?.toLong()
            if (finalValue == null) {
                stringValue(value)?.toLong()
            } else {
                finalValue
            }
        }

        private fun intValue(value: Any?): Int? = tryOrNull {
            val finalValue = numberValue(value)?.toInt()
            if (finalValue == null) {
                stringValue(value)?.toInt()
            } else {
                finalValue
            }
        }

        private fun floatValue(value: Any?): Float? = tryOrNull {
            val finalValue = numberValue(value)?.toFloat()
            if (finalValue == null) {
                stringValue(value)?.toFloat()
            } else {
                finalValue
            }
        }

        private fun doubleValue(value: Any?): Double? = tryOrNull {
            val finalValue = numberValue(value)?.toDouble()
            if (finalValue == null) {
                stringValue(value)?.toDouble()
            } else {
                finalValue
            }
        }

        /**
         * A non-Boolean value goes through String.toBoolean, which is true only for "true"
         * ignoring case, so "yes" or 1 give false rather than null.
         */
        private fun boolValue(value: Any?): Boolean? = tryOrNull {
            if (value is Boolean) {
                value
            } else {
                stringValue(value)?.toBoolean()
            }
        }

        /**
         * 捕获所有异常并打印，返回 null
         */
        private fun <T> tryOrNull(block: () -> T?): T? {
            return try {
                block()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                null
            }
        }
    }

    /**
     * Holds the last injected value for each name for the life of this observer; nothing in this
     * class removes entries.
     */
    private val mPropertiesMap = HashMap<String, Any?>()

    /**
     * The shared result; each inject overwrites its fields.
     */
    private val result = Result("", false, null, null)

    fun inject(name: String, value: Any?): Result {
        var finalValue = value
        if (finalValue is SafeMap) {
            finalValue = finalValue.getValue()
        }
        // put returns the previous value, or null the first time a name is injected, so a first
        // non-null value always reports changed.
        var oldValue = mPropertiesMap.put(name, finalValue)
        if (oldValue is SafeMap) {
            oldValue = oldValue.getValue()
        }
        result.apply {
            this.name = name
            this.oldValue = oldValue
            this.newValue = finalValue
        }
        // Two nulls count as unchanged. Otherwise the comparison uses equals, so injecting Int 1
        // and then Long 1L reports changed.
        if (oldValue == null && finalValue == null) {
            result.changed = false
            return result
        }
        result.changed = oldValue != finalValue
        return result
    }
}
