/*
 * Provides debug-only logging through the initializer, tagged "LegoLego" unless a tag is given.
 * Each log function returns at once when isDebug is false, which is also the case when initializer
 * is null. The lambda variants build their message only after that check passes.
 */
package com.cytavel.library.lego.utils

import com.cytavel.library.lego.initializer
import java.text.SimpleDateFormat

internal fun isDebug(): Boolean {
    return initializer?.isDebug ?: false
}

/**
 * debug才进行计算，release不打印日志，极大节省性能
 */
internal inline fun dLog(action: () -> String) {
    if (!isDebug()) {
        return
    }
    initializer?.d("LegoLego", action())
}

/**
 * debug才进行计算，release不打印日志，极大节省性能
 */
internal fun logD(tag: String, action: () -> String) {
    if (!isDebug()) {
        return
    }
    initializer?.d(tag, action())
}


internal fun dLog(tag: String, vararg params: Any?) {
    if (!isDebug()) {
        return
    }
    initializer?.d(tag, createParam(params).toString())
}

internal fun iLog(tag: String, vararg params: Any?) {
    if (!isDebug()) {
        return
    }
    initializer?.i(tag, createParam(params).toString())
}

internal fun eLog(vararg params: Any?) {
    if (!isDebug()) {
        return
    }
    initializer?.e("LegoLego", createParam(params).toString())
}

/**
 * Each param is followed by a space, and null prints as "null". For example, ("a", null) gives "a
 * null ".
 */
private fun createParam(params: Array<out Any?>): StringBuilder {
    val builder = StringBuilder()
    params.forEach {
        builder.append(it.toString()).append(" ")
    }
    return builder
}

/**
 * Zero is treated as unset and shown as "--". Other values are formatted as time of day in the
 * default time zone, such as "14:03:05 123", with a new formatter on each call.
 */
internal fun getTime(time: Long): String {
    if (time == 0L) {
        return "--"
    }
    val format = SimpleDateFormat("HH:mm:ss SSS")
    return format.format(time)
}
