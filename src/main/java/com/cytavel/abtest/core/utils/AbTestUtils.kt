/*
 * Groups independent helpers for the A/B test client: the app version name, a per-install id kept
 * in shared preferences, a clamped request timeout, a same-day check and the gateway action name
 * chosen by whether an experiment id is given. isToday relies on dateCompare, which reports parse
 * failures through HiUBT and then treats the time as today.
 */
package com.cytavel.abtest.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.CustomUbtEvent
import com.cytavel.publicbundle.sp.SPHandle

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object AbTestUtils {

    @JvmStatic
    fun getAppVersion(app: Context?): String {
        var info: PackageInfo? = null
        try {
            info = app!!.packageManager.getPackageInfo(app.packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // Falls back to "unknown" when the package lookup fails; a null versionName still renders
        // as the text "null".
        return (if (info != null) "${info.versionName}" else "unknown")
    }

    @JvmStatic
    fun getSSid(context: Context): String {
        var ssid =
            SPHandle.newInstance(context).getString("sp_app_ssid")
        // The id is made only once: when the stored value is missing or empty, a random UUID with
        // its dashes removed (32 hex characters) is saved and returned, so later calls read the
        // same value.
        if (TextUtils.isEmpty(ssid)) {
            ssid = UUID.randomUUID().toString()
            ssid = ssid.replace("-", "")
            SPHandle.newInstance(context).putString(
                "sp_app_ssid",
                ssid
            )
        }
        return ssid
    }


    /**
     * 获取超时
     *
     * @param theTimeout 被服务下发的超时
     * @param experiment 被服务下发的experiment 用于拿一些配置项
     * @return
     */
    @JvmStatic
    fun getTimeout(theTimeout: Long = 500L, experiment: Experiment? = null): Long {
        //获取传入的 timeout 下发的timeout 有限级更高(如果下发有配置 使用下发配置)
        var timeout = theTimeout
        // Clamps the caller's value to at most 5000 and maps negatives to 500; for example, -1
        // becomes 500, 8000 becomes 5000 and 300 stays 300.
        when {
            timeout < 0L -> timeout = 500
            timeout > 5000L -> timeout = 5000
            else -> timeout = theTimeout
        }
        // A positive experiment timeout then replaces the clamped value and is not clamped itself.
        if (experiment != null
            && experiment.timeout > 0
        ) {
            timeout = experiment.timeout
        }
        return timeout
    }


    /**
     * 判断是否是当天
     */
    fun isToday(milliseconds: Long): Boolean {
        val dataCompare =
            dateCompare(SimpleDateFormat(PATTERN_YYYY_MM_DD, Locale.getDefault()), milliseconds)
        return dataCompare == 0
    }

    private const val PATTERN_YYYY_MM_DD = "yyyy-MM-dd"

    /**
     * 获取两个时间相隔的天数
     */
    private fun dateCompare(simpleDateFormat: SimpleDateFormat, time: Long): Int {
        var day = 0L;
        try {

            // Formatting and then parsing with a day-only pattern drops the time of day, so both
            // dates sit at local midnight before they are subtracted.
            val pre =
                simpleDateFormat.parse(
                    simpleDateFormat.format(
                        Date(
                            time
                        )
                    )
                )
            val now =
                simpleDateFormat.parse(
                    simpleDateFormat.format(
                        Date()
                    )
                )
            // Integer division by one day's milliseconds gives the signed day gap; zero means the
            // same calendar day.
            day = (pre.time - now.time) / (1000 * 60 * 60 * 24)

        } catch (e: ParseException) {
            HiUBT.getInstance()
                .trackEvent(CustomUbtEvent("dataCompare: ${e.message}", "ab_exception_info"))
            return 0
        }
        return day.toInt()
    }

    @JvmStatic
    fun getADRequestActionByExperimentId(experimentId: String?) =
        if (experimentId.isNullOrEmpty())
            "get.ab.combination.batch.result"
        else
            "get.ab.single.result"
}
