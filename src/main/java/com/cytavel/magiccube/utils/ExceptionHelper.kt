/*
 * Condenses a throwable into one line of text.
 */
package com.cytavel.magiccube.utils

object ExceptionHelper {
    /**
     * Returns toString followed by the first depth frames joined with ", ". Depth 0 or below, or
     * any failure, gives toString alone.
     */
    fun parseThrowable(t: Throwable, depth: Int = 3): String {
        if (depth <= 0) {
            return t.toString()
        }
        return try {
            val list = ArrayList<StackTraceElement>()
            t.stackTrace.forEachIndexed { index, stackTraceElement ->
                if (index < depth) {
                    list.add(stackTraceElement)
                }
            }
            list.joinToString(prefix = t.toString())
        } catch (e: Throwable) {
            t.toString()
        }
    }
}
