/*
 * Abstract matcher that checks the app version, supplied by subclasses, against an optional
 * inclusive range in the JSON condition. The outcome is true or false and is always reported as a
 * matched condition.
 */
package com.cytavel.configcenterclient.abtest

import com.cytavel.configcenterclient.ConfigLogger
import org.json.JSONObject

abstract class AppVersionRangeConditionMatcher : ConditionMatcher {
    override fun conditionName(): String {
        return "versionRange"
    }

    override fun conditionComplete(): Boolean {
        return true
    }

    abstract fun appVersion(): String

    override fun handle(condition: Any): TweakValue {
        val jsonObject = condition as JSONObject
        appVersion().split(".").size
        var result = true
        var minVer: String? = null
        var maxVer: String? = null
        // optString with a null fallback yields null when the key is absent, so a missing bound is
        // not checked. A version equal to a bound passes it.
        minVer = jsonObject.optString("minVersion",null)
        if (minVer != null) {
            if (compareVersion(appVersion(), minVer) < 0) {
                result = false
            }
        }
        maxVer = jsonObject.optString("maxVersion", null)
        if (maxVer != null) {
            // The upper bound is compared only when the lower bound passed.
            if (result) {
                if (compareVersion(appVersion(), maxVer) > 0) {
                    result = false
                }
            }
        }
        if (ConfigLogger.isDebug()) {
            ConfigLogger.debug(
                "ConfigCenterManager",
                "condition is => $condition,\n AppVersionRangeConditionMatcher 结果 ->$result"
            )
        }
        return TweakValue(result, Tweak.Reason.CONDITION_MATCH)
    }

    /**
     * Compares dot-separated numeric versions segment by segment, returning -1, 0 or 1; trailing
     * zero segments are ignored. Example: 1.10 against 1.9 gives 1 at the second segment, since 10
     * minus 9 is positive. Example: 1.2.0 against 1.2 matches through two segments, and the
     * leftover 0 is not positive, so the result is 0. A non-numeric segment such as 2-beta makes
     * toInt throw NumberFormatException.
     */
    fun compareVersion(version1: String, version2: String): Int {
        if (version1 == version2) {
            return 0
        }
        val version1Array = version1.split(".")
        val version2Array = version2.split(".")
        var index = 0
        // 获取最小长度值
        val minLen = Math.min(version1Array.size, version2Array.size)
        var diff = 0
        // 循环判断每位的大小
        while (index < minLen && (version1Array[index].toInt() - version2Array[index].toInt())
                .also { diff = it } == 0
        ) {
            index++
        }
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            var i = index
            while (i < version1Array.size) {
                if (version1Array[i].toInt() > 0) {
                    return 1
                }
                i++
            }
            var i1 = index
            while (i1 < version2Array.size) {
                if (version2Array[i1].toInt() > 0) {
                    return -1
                }
                i1++
            }
            return 0
        } else {
            return if (diff > 0) 1 else -1
        }
    }
}
