package com.cytavel.abtest.core.bean

import org.codehaus.jackson.annotate.JsonProperty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One experiment as the client keeps it: the split result (the version this user gets and its
 * arguments) with the experiment's configuration, and where the result came from. Times are in
 * milliseconds; timeToLive is how long a cached result may be served.
 */
data class Experiment(
    var experimentId: String = "",
    var versionId: String = "",
    var versionArgs: Map<String, String>? = null,
    /** The timeout the caller waited for the server, for the report. */
    var abTestRequestTimeout: Long = 0,
    /** The split result code ("-1" keeps the cached one's, "8" the caller's default). */
    var resultType: String? = null,
    /** The caller's default arguments, reported when the default is used. */
    var userExtArgs: Map<String, String>? = null,
    var experimentName: String? = null,
    var versionName: String? = null,
    var experimentStatus: Int = 0,
    var configVersion: String = "",
    var timeout: Long = 0,
    var timeToLive: Long = 0,
    var endTime: Long = 0,
    var endAppVersion: String? = null,
    @get:JsonProperty("isMetrics")
    var isMetrics: Boolean? = true,
    @get:JsonProperty("isSync")
    var isSync: Boolean? = true,
    var splitKey: String = "",
    var splitKeyType: String? = null,
    var stageId: Int = 1,
    var ubtResultType: String? = null,
    var batchUpgrade: String = "",
    var localCacheTime: Long = 0,
    /** When the cached result expires, as text for the report; set with the cache time. */
    var cacheExpireTime: String? = null,
    /** When the app version first passed endAppVersion; 0 while it has not. */
    var versionExpiredFirstDate: Long = 0,
    /** LocalExperimentTypes: 0 server, 1 cache, 3 the caller's default. */
    var localExperimentResultType: Int = 0
) {
    fun markResultType(type: Int) {
        localExperimentResultType = type
    }

    fun markResultTypeFromCache() {
        localExperimentResultType = LocalExperimentTypes.CACHE
    }

    fun fixCacheExpireTime() {
        cacheExpireTime = if (timeToLive > 0) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(localCacheTime + timeToLive))
        } else ""
    }

    /**
     * A cached result is refreshed from the server when the experiment is first asked for in this
     * run, when its time to live has passed, or when the experiment has ended.
     */
    fun isExperimentExpire(firstLoad: Boolean): Boolean {
        val now = System.currentTimeMillis()
        return firstLoad || (timeToLive > 0 && now > localCacheTime + timeToLive) || (endTime > 0 && now > endTime)
    }
}
