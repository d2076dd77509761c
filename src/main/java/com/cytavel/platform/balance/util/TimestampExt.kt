/*
 * Turns a millisecond epoch timestamp held in a string into month, year or date-time text in the
 * device's default time zone. Null, empty or non-numeric input yields an empty string.
 */
package com.cytavel.platform.balance.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal fun String?.getMonth(): String {
    if (isNullOrEmpty()) return ""
    this.toLongOrNull()?.let {
        val calendar = Calendar.getInstance()
        calendar.time = Date(it)
        // Calendar months count from 0, hence the +1; for example, a March timestamp gives 2 + 1 =
        // "3".
        return (calendar.get(Calendar.MONTH) + 1).toString()
    }
    return ""
}


internal fun String?.getDoubleMonth(): String {
    if (isNullOrEmpty()) return ""
    this.toLongOrNull()?.let {
        val calendar = Calendar.getInstance()
        calendar.time = Date(it)
        val month = calendar.get(Calendar.MONTH) + 1
        // Pads to two digits, so month 4 becomes "04" and 11 stays "11".
        return if (month < 10) "0$month" else month.toString()
    }
    return ""
}

internal fun String?.getYear(): String {
    if (isNullOrEmpty()) return ""
    this.toLongOrNull()?.let {
        val calendar = Calendar.getInstance()
        calendar.time = Date(it)
        return calendar.get(Calendar.YEAR).toString()
    }
    return ""
}

internal fun String?.formatTime(): String {
    if (isNullOrEmpty()) return ""
    this.toLongOrNull()?.let {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(it)
    }
    return ""
}

@JvmName("formatTimeOf")
internal fun formatTime(time: String?) = time.formatTime()
