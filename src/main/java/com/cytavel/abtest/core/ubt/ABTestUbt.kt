/*
 * Sends A/B test tracking events through HiUBT and keeps a local cache of experiments that cannot
 * be reported normally. reportUbt routes each experiment: a metric experiment that is not expired
 * is sent at once with its fields and custom metrics. An expired or non-metric one is appended to
 * ExceptionInfoStorage on a shared IO thread. That cache is sent as one batch with a 1/100 chance
 * once it is from another day or holds 100 entries, then cleared. initExceptionInfoStorage and
 * setExperimentStorage should run first; until then, cache writes are skipped and no experiment
 * counts as expired.
 */
package com.cytavel.abtest.core.ubt

import com.cytavel.abtest.core.bean.AbExceptionInfo
import com.cytavel.abtest.core.bean.AbWaitTrackExperimentInfo
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.abtest.core.config.InitDataHolder
import com.cytavel.abtest.core.storage.ExceptionInfoJsonParser
import com.cytavel.abtest.core.storage.ExceptionInfoStorage
import com.cytavel.abtest.core.storage.ExperimentStorage
import com.cytavel.abtest.core.utils.AbTestUtils
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.CustomUbtEvent
import com.cytavel.networking.http.core.BaseApiModel
import com.cytavel.publicbundle.utils.JsonUtils
import com.cytavel.thread.pool.HelloIOThreadExecutor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 上报方式
 * 1. 上报异常数据
 * 2. 上报实验数据
 * 3. 上报等待命中的实验
 */
object ABTestUbt {
    /**
     * Same-day batch threshold: with 99 entries cached today, the next call only appends the
     * 100th, and the call after that triggers the report.
     */
    private const val KEY_EXCEPTION_MAX_SIZE = 100

    /**
     * CopyOnWriteArrayList lets uploadWaitUBTTrackList iterate a snapshot while removing items or
     * while other threads add them, without ConcurrentModificationException.
     */
    private val waitTrackExperimentList: CopyOnWriteArrayList<AbWaitTrackExperimentInfo> by lazy {
        CopyOnWriteArrayList<AbWaitTrackExperimentInfo>()
    }

    /**
     * SimpleDateFormat is not thread-safe, so it is only used inside the synchronized formatDate.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US)
    }

    /**
     * Set by initExceptionInfoStorage and stamped into every cached AbExceptionInfo; null before
     * that call.
     */
    private var appVersion: String? = null

    @Volatile
    private var cachedSystemCode: String? = null

    /**
     * Reads the code from an anonymous BaseApiModel. An empty result or an exception yields "" and
     * is not cached, so the next access tries again.
     */
    private val systemCode: String
        get() {
            if (cachedSystemCode == null) {
                var code = ""
                try {
                    code = object : BaseApiModel() {}.systemCode ?: ""
                } catch (e: Exception) {
                }
                if (code.isNotEmpty()) {
                    cachedSystemCode = code
                }
                return code
            }
            return cachedSystemCode ?: ""
        }

    /**
     * Stays null until initExceptionInfoStorage; while null, every cache read and write in
     * reportUbt does nothing.
     */
    @Volatile
    private var exceptionInfoStorage: ExceptionInfoStorage? = null

    // 自定义指标中与下面的key冲突的部分，会统一放到galileo_conflict_metrics中上报
    private val abtestUbtDefaultKeys = arrayListOf(
        "experiment_id",
        "version_id",
        "ab_stage",
        "split_key",
        "ab_cache_expire_time",
        "ab_error_code",
        "galileo_isSync",
        "galileo_retain_one",
        "galileo_retain_two",
        "galileo_retain_three",
        "galileo_retain_four",
        "galileo_retain_five",
        "galileo_conflict_metrics",
        "ab_data_source"
    )

    /**
     * When null, expiration is never checked and reportUbt treats the experiment as not expired.
     */
    @Volatile
    private var experimentStorage: ExperimentStorage? = null

    /**
     * appVersion is replaced on each call, but the storage is built only once, so env from later
     * calls is ignored.
     */
    fun initExceptionInfoStorage(appVersion: String?, env: String) {
        this.appVersion = appVersion
        if (exceptionInfoStorage == null) {
            exceptionInfoStorage = ExceptionInfoStorage(env)
        }
    }

    internal fun setExperimentStorage(storage: ExperimentStorage?) {
        this.experimentStorage = storage
    }

    private fun trackEvent(event: BasePointUbtEvent) {
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    /**
     * Drops pairs with null values and stringifies the rest, e.g. ("a" to 1, "b" to null) gives
     * {"a"="1"}.
     */
    private fun toHashMap(params: Array<out Pair<String, Any?>>): HashMap<String, String> {
        val values = HashMap<String, String>()
        params.forEach {
            it.second?.let { p ->
                values[it.first] = p.toString()
            }
        }
        return values
    }

    /**
     * 上报AB数据的基础方法
     *
     * 谨慎使用此方法,该方法会上报所有的数据.(HashMap<String,String>)
     *
     * @param params Pair<String,String>
     */
    fun trackAbtest(vararg params: Pair<String, String>) {
        // Same event as the HashMap overload; the pairs are converted first.
        val event = BasePointUbtEvent("triggerExpose_galileo_ab", "platform")
        event.putAllBusinessInfo(toHashMap(params))
        trackEvent(event)
    }

    fun trackAbtest(params: HashMap<String, String>) {
        val event = BasePointUbtEvent("triggerExpose_galileo_ab", "platform")
        event.putAllBusinessInfo(params)
        trackEvent(event)
    }

    private fun trackExceptionAbtest(params: HashMap<String, String>) {
        val event = BasePointUbtEvent("triggerExpose_galileo_ab_abnormal", "market")
        event.putAllBusinessInfo(params)
        trackEvent(event)
    }

    /**
     * 上报UBT数据的方法
     *
     * 实验未过期且为指标实验时直接上报；
     * 否则将数据存入异常数据缓存，满足条件时按概率上报异常数据
     *
     * @param ubtExperiment Experiment?
     * @param customMetrics Map<String, String>?
     */
    fun reportUbt(ubtExperiment: Experiment?, customMetrics: Map<String, String>? = null) {
        // A null experiment produces no event at all.
        ubtExperiment?.let { e ->
            val isExperimentIdExpiration =
                experimentStorage?.isExpiredExperiment(e.experimentId) ?: false
            // A missing isMetrics flag counts as a metric experiment and takes the direct-report
            // path.
            val isMetrics = e.isMetrics ?: true
            // 数据过期或非指标实验 -> 保存数据
            // 否则 -> 直接上报
            if (isExperimentIdExpiration || !isMetrics) {
                // 存储异常数据并判断是否需要上报
                HelloIOThreadExecutor.THREAD_POOL_SHARE.execute {
                    try {
                        val exceptionInfoList = exceptionInfoStorage?.getExceptionInfoList()
                        // Empty or missing cache: just record the first entry.
                        if (exceptionInfoList.isNullOrEmpty()) {
                            // 数据为空
                            exceptionInfoStorage?.updateExceptionInfoData(
                                getNewAbExceptionInfo(
                                    e.experimentId
                                )
                            )
                        } else {
                            // Entries are appended in call order, so the last one carries the
                            // newest timestamp, and it alone decides the day check.
                            val lastCacheDate = exceptionInfoList.last().currentTime
                            // Example: last entry from an earlier day means report now, regardless
                            // of size. Last entry today with 40 entries means only append.
                            if (enoughReportConditions(lastCacheDate, exceptionInfoList.size)) {
                                // 上报逻辑
                                // 以1/100的概率上报
                                if ((1..100).random() <= 1) {
                                    reportExceptionUbt(exceptionInfoList)
                                }
                                // The cache is cleared whether or not the random draw sent it, so
                                // most batches are dropped. The current experiment then starts the
                                // new cache.
                                exceptionInfoStorage?.clearExceptionCacheDate()
                                exceptionInfoStorage?.updateExceptionInfoData(
                                    getNewAbExceptionInfo(
                                        e.experimentId
                                    )
                                )
                            } else {
                                exceptionInfoStorage?.updateExceptionInfoData(
                                    getNewAbExceptionInfo(
                                        e.experimentId
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Failures in the background task are reported as a custom event instead
                        // of being thrown on the pool thread.
                        HiUBT.getInstance().trackEvent(CustomUbtEvent("reportUbt: ${e.message}", "ab_exception_info"))
                    }
                }
            } else {
                // Direct path: the event is built and sent on the calling thread.
                reportNormalUbt(e, customMetrics)
            }
        }
    }

    private fun getNewAbExceptionInfo(experimentId: String?): AbExceptionInfo {
        return AbExceptionInfo(experimentId, System.currentTimeMillis(), appVersion)
    }

    /**
     * A null timestamp becomes 0L before the isToday check.
     */
    private fun enoughReportConditions(lastCurrentTime: Long?, listSize: Int): Boolean {
        val lastCacheDateTemp = lastCurrentTime ?: 0L
        return if (!AbTestUtils.isToday(lastCacheDateTemp)) {
            true
        } else {
            listSize >= KEY_EXCEPTION_MAX_SIZE
        }
    }

    /**
     * 上报正常的数据
     *
     * @param ubtExperiment Experiment?
     */
    private fun reportNormalUbt(ubtExperiment: Experiment?, customMetrics: Map<String, String>? = null) {
        ubtExperiment?.let { e ->
            try {
                val params = HashMap<String, String>()
                params["ab_stage"] = "${e.stageId}"
                params["experiment_id"] = e.experimentId
                params["version_id"] = e.versionId
                params["split_key"] = e.splitKey
                // ubtResultType wins over resultType; if both are null the code is empty.
                params["ab_error_code"] = e.ubtResultType ?: e.resultType ?: ""
                params["ab_cache_expire_time"] = e.cacheExpireTime ?: ""
                // Only an explicit false gives "0"; null and true both give "1".
                params["galileo_isSync"] = if (e.isSync == false) "0" else "1"
                // Built with a string template, so a null source is sent as "null".
                params["ab_data_source"] = "${e.localExperimentResultType}"
                params["sdkVersion"] = InitDataHolder.SDKVersion
                params["batchUpgrade"] = e.batchUpgrade

                // A custom key equal to one of the default keys is moved into
                // galileo_conflict_metrics as JSON instead of overwriting it. For example,
                // {"experiment_id":"x","foo":"1"} adds foo directly and puts experiment_id into
                // the JSON. sdkVersion and batchUpgrade are not in that list, so custom values
                // with those names replace them.
                if (!customMetrics.isNullOrEmpty()) {
                    val conflictMap = HashMap<String, String>()
                    val noConflictMap = HashMap<String, String>()
                    customMetrics.forEach { (key, value) ->
                        if (checkKeyConflict(key)) {
                            conflictMap[key] = value
                        } else {
                            noConflictMap[key] = value
                        }
                    }
                    if (noConflictMap.isNotEmpty()) {
                        params.putAll(noConflictMap)
                    }
                    if (conflictMap.isNotEmpty()) {
                        params["galileo_conflict_metrics"] = JsonUtils.toJson(conflictMap)
                    }
                }
                trackAbtest(params)
            } catch (e: Exception) {
                HiUBT.getInstance().trackEvent(CustomUbtEvent("reportNormalUbt: ${e.message}", "ab_exception_info"))
            }
        }
    }

    /**
     * 上报异常数据情况
     *
     * @param exceptionInfoList List<AbExceptionInfo>?
     */
    private fun reportExceptionUbt(exceptionInfoList: List<AbExceptionInfo>?) {
        exceptionInfoList?.let {
            try {
                val params = HashMap<String, String>()
                // The whole cached list is serialized into a single experiments field, so the
                // abnormal event carries every cached entry at once.
                params["experiments"] = ExceptionInfoJsonParser.toJSONStringNoCurrentTime(exceptionInfoList)
                params["sdkVersion"] = InitDataHolder.SDKVersion
                trackExceptionAbtest(params)
            } catch (e: Exception) {
                HiUBT.getInstance().trackEvent(CustomUbtEvent("reportExceptionUbt: ${e.message}", "ab_exception_info"))
            }
        }
    }

    /**
     * 检查key是否与AB默认上报的key冲突
     *
     * @param key String
     * @return Boolean
     */
    private fun checkKeyConflict(key: String): Boolean {
        // Exact, case-sensitive match against the 14 default keys.
        return abtestUbtDefaultKeys.any {
            key == it
        }
    }

    /**
     * 版本失效时的上报情况
     *
     * @param experiment Experiment
     * @param appVersion String
     */
    fun reportVersionExpired(experiment: Experiment, appVersion: String, reportTime: Long, firstDate: Long) {
        // Sent directly, without the expiration or metric routing of reportUbt. Both timestamps
        // are formatted as yyyyMMdd HH:mm:ss.
        try {
            val params = HashMap<String, String>()
            params["experiment_id"] = experiment.experimentId
            params["version_id"] = experiment.versionId
            params["sdkVersion"] = InitDataHolder.SDKVersion
            params["app_name"] = InitDataHolder.appConfig?.appName ?: ""
            // Uses the lazily resolved code; it may be "" if BaseApiModel gave none.
            params["systemCode"] = systemCode
            params["ab_version_expired_app_version"] = appVersion
            params["end_app_version_id"] = experiment.endAppVersion ?: ""
            params["ab_version_expired_report_date"] = formatDate(reportTime)
            params["ab_version_expired_first_date"] = formatDate(firstDate)
            val event = BasePointUbtEvent("triggerExpose_galileo_ab_version_expired", "platform")
            event.putAllBusinessInfo(params)
            trackEvent(event)
        } catch (e: Exception) {
            HiUBT.getInstance()
                .trackEvent(CustomUbtEvent("reportVersionExpired: ${e.message}", "ab_exception_info"))
        }
    }

    /**
     * Locks on the ABTestUbt object, so every thread shares one formatter.
     */
    @Synchronized
    private fun formatDate(timestamp: Long): String {
        return dateFormatter.format(Date(timestamp))
    }

    /**
     * Queued items are held in memory only, until uploadWaitUBTTrackList runs.
     */
    fun addWaitUBTTrackList(waitTrackExperimentInfo: AbWaitTrackExperimentInfo) {
        waitTrackExperimentList.add(waitTrackExperimentInfo)
    }

    fun uploadWaitUBTTrackList() {
        if (waitTrackExperimentList.isEmpty()) {
            return
        }
        // Each item goes through reportUbt, so it is routed the same way as a live call. remove
        // drops the first equal element. Items added after the snapshot stay queued for the next
        // call.
        HelloIOThreadExecutor.THREAD_POOL_SHARE.execute {
            try {
                waitTrackExperimentList.iterator().forEach {
                    reportUbt(it.experiment, it.customMetrics)
                    waitTrackExperimentList.remove(it)
                }
            } catch (e: Exception) {
                // An exception stops the loop; items not yet reached stay in the list for a later
                // upload.
                HiUBT.getInstance().trackEvent(CustomUbtEvent("updateWaitUbtList: ${e.message}", "ab_exception_info"))
                e.printStackTrace()
            }
        }
    }
}
