/*
 * Converts lists of AbExceptionInfo to and from JSON array strings. parseWithJsonObject reads each
 * array element as an object and copies experimentId, currentTime and appVersion only when the key
 * is present. toJSONString writes those fields back, leaving out a null currentTime or appVersion,
 * and toJSONStringNoCurrentTime leaves out currentTime entirely. Each method reports failures as a
 * HiUBT custom event in the "ab_exception_info" namespace and returns an empty list or empty
 * string instead of throwing.
 */
package com.cytavel.abtest.core.storage

import com.cytavel.abtest.core.bean.AbExceptionInfo
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.CustomUbtEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * 1. json 对象和 string 对象互转
 */
object ExceptionInfoJsonParser {

    @JvmStatic
    fun parseWithJsonObject(data: String) : MutableList<AbExceptionInfo> {
        val list = mutableListOf<AbExceptionInfo>()
        // Empty input returns the empty list without calling the JSON parser.
        if (data.isEmpty()) return list
        try {
            val experimentArr = JSONArray(data)
            experimentArr?.run {
                if (this.length() > 0) {
                    var index = 0
                    while ( index < this.length()) {
                        // getJSONObject throws when an element is not an object; the catch then
                        // returns the entries already added, so a bad third element yields a list
                        // of the first two.
                        val entry = this.getJSONObject(index)
                        val exceptionInfo = AbExceptionInfo().apply {
                            // A missing key leaves the field at whatever default AbExceptionInfo
                            // gives it.
                            if (entry.has("experimentId")) {
                                this.experimentId = entry.getString("experimentId")
                            }

                            if (entry.has("currentTime")) {
                                this.currentTime = entry.getLong("currentTime")
                            }

                            if (entry.has("appVersion")) {
                                this.appVersion = entry.getString("appVersion")
                            }

                        }
                        list.add(exceptionInfo)
                        index ++
                    }
                }
            }

        }catch (e : Exception) {
            // Parse errors are reported and swallowed, and the partially filled list is still
            // returned.
            HiUBT.getInstance().trackEvent(CustomUbtEvent("parse: ${e.message}", "ab_exception_info"))
        }

        return list
    }

    @JvmStatic
    fun toJSONString(experimentInfoList: List<AbExceptionInfo>) : String {
        // An empty list becomes an empty string rather than "[]", and parseWithJsonObject reads
        // that back as an empty list.
        if (experimentInfoList.isNullOrEmpty()) return ""
        try {
            val entry = JSONArray()

            experimentInfoList.forEach {
                val exceptioInfo = JSONObject().apply {
                    put("experimentId", it.experimentId)

                    // Null optional fields are omitted, so on reading the has() checks skip them
                    // and the fields stay unset.
                    if (it.currentTime != null) {
                        put("currentTime", it.currentTime)
                    }

                    if (it.appVersion != null) {
                        put("appVersion", it.appVersion)
                    }
                }

                entry.put(exceptioInfo)

            }
            return entry.toString()
        } catch (e: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("toJson: ${e.message}", "ab_exception_info"))
        }
        // Reached only when building the array threw.
        return ""
    }

    @JvmStatic
    fun toJSONStringNoCurrentTime(experimentInfoList: List<AbExceptionInfo>?) :String {
        if (experimentInfoList.isNullOrEmpty()) return ""
        try {
            val entry = JSONArray()
            experimentInfoList.forEach {
                val exceptioInfo = JSONObject().apply {
                    // Output matches toJSONString minus currentTime, so two records differing only
                    // in time produce identical entries.
                    put("experimentId", it.experimentId)
                    if (it.appVersion != null) {
                        put("appVersion", it.appVersion)
                    }
                }

                entry.put(exceptioInfo)

            }
            return entry.toString()
        } catch (e: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("toJsonNoTime: ${e.message}", "ab_exception_info"))
        }
        return ""
    }


}
