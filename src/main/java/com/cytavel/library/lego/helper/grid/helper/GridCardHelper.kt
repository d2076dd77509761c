/*
 * Screen-size and date helpers for grid cards. Design values are scaled from a 375-wide layout to
 * a reference width: the screen width, or half the screen height on near-square screens treated as
 * folding.
 */
package com.cytavel.library.lego.helper.grid.helper

import android.content.Context
import com.cytavel.library.lego.utils.DpUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

const val DEFAULT_FOLDING_RADIO = 2f
const val IS_FOLDING_RADIO = 1.1428572f

fun isFoldingScreen(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    // Example: 1800 high by 1700 wide gives 1.06, below the threshold, so it counts as folding;
    // 2200 by 1800 gives 1.22 and does not.
    return IS_FOLDING_RADIO > 1f * DpUtils.getScreenHeight(context) / DpUtils.getScreenWidth(context)
}

fun getFoldingScreenWidth(context: Context?): Int {
    if (context == null) {
        return 1200
    }
    return if (isFoldingScreen(context)) (1f * DpUtils.getScreenHeight(context) / DEFAULT_FOLDING_RADIO).roundToInt() else DpUtils.getScreenWidth(context)
}

fun Any.toMagicBoxData(): IMagicBoxData {
    return (this as? Map<String, Any?>).run {
        IMagicBoxData(this, this?.get("dslUrl") as? String)
    }
}

/**
 * Example: 10 with a reference width of 750 gives 20; null counts as 0.
 */
fun Int?.toBase375(context: Context?) = ((this ?: 0) * getFoldingScreenWidth(context) / 375f).toInt()

fun Float?.toBase375(context: Context?) = ((this ?: 0f) * getFoldingScreenWidth(context) / 375f)

private const val PATTERN_YYYY_MM_DD = "yyyy-MM-dd"

private const val PATTERN_FULL = "yyyy-MM-dd'T'HH:mm:ss"

fun isToday(milliseconds: Long): Boolean {
    val pattern = PATTERN_YYYY_MM_DD
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return dateCompare(sdf, milliseconds) == 0
}

/**
 * @param simpleDateFormat SimpleDateFormat
 * @param time Long ms
 * @return [time] 与今天相差的天数, >0 表示 [time] 在今天之后, <0 表示 [time] 在今天之前
 */
fun dateCompare(simpleDateFormat: SimpleDateFormat, time: Long): Int {
    return try {
        // Formatting and parsing back with a date-only pattern truncates both times to local
        // midnight, so the rounded difference counts calendar days; a parse failure returns 0,
        // which isToday reads as today.
        val d2 = simpleDateFormat.parse(simpleDateFormat.format(Date(time))).time
        val d1 = simpleDateFormat.parse(simpleDateFormat.format(Date())).time
        ((d2 - d1) / (1000.0 * 60 * 60 * 24)).roundToInt()
    } catch (e: ParseException) {
        e.printStackTrace()
        0
    }
}
