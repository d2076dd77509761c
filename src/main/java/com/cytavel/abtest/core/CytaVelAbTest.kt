/*
 * Resolves which version of an A/B experiment a caller gets. A still-valid cached experiment is
 * served first; otherwise one result is requested from the server under a timeout, falling back to
 * the cache or to the caller's default. A single shared instance is set up once by init, which
 * creates the ExperimentStorage, the GalileoAbSDK client and reporting state, then starts a batch
 * sync of all experiments. getAbTestResult needs that setup to have finished, while
 * getABTestCacheResultWithId can create storage on its own and queue its reports until init runs.
 * Request failures are sent back to the server through feedbackAbTestErrorResult, and a successful
 * batch sync emits a local broadcast.
 */
package com.cytavel.abtest.core

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talrelia.cknetworking.logger.Logger
import com.cytavel.abtest.core.bean.AbExpConfigResult
import com.cytavel.abtest.core.bean.AbExpSplitResult
import com.cytavel.abtest.core.bean.AbFeedbackRequest
import com.cytavel.abtest.core.bean.AbRequest
import com.cytavel.abtest.core.bean.AbTestErrorInfo
import com.cytavel.abtest.core.bean.AbTestResult
import com.cytavel.abtest.core.bean.AbTestResultSingleRequest
import com.cytavel.abtest.core.bean.AbWaitTrackExperimentInfo
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.abtest.core.bean.SplitKeyTypeEnum
import com.cytavel.abtest.core.config.HelloABTestConfig
import com.cytavel.abtest.core.config.InitDataHolder
import com.cytavel.abtest.core.net.ExperimentSyncer
import com.cytavel.abtest.core.net.RequestTimer
import com.cytavel.abtest.core.storage.ExperimentStorage
import com.cytavel.abtest.core.ubt.ABTestUbt
import com.cytavel.abtest.core.utils.AbTestUtils
import com.cytavel.thread.pool.HelloIOThreadExecutor
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CytaVelAbTest {
    private val TAG = "abtest"
    /**
     * Created in init; until then every `sdk?.` call in this class (batch sync, feedback) does
     * nothing.
     */
    private var sdk: GalileoAbSDK? = null
    /**
     * Created either by init or lazily by the cache lookup, possibly on different threads;
     * volatile makes the assigned instance visible to other threads.
     */
    @Volatile
    private var storage: ExperimentStorage? = null
    private var appContext: Context? = null
    private var appVersion: String? = null
    private var ssid: String? = null
    /**
     * Set at the start of init, so a second init call returns at once even if the first has not
     * finished.
     */
    @Volatile
    private var hasInit = false

    /**
     * Set only after storage and sdk exist; the public entry points check this flag, not hasInit.
     */
    @Volatile
    private var isInitialized = false
    /**
     * Defaults to "pro"; replaced by init or by the first cache lookup that creates storage.
     */
    private var env = "pro"

    // 本次会话首次加载的实验,用于实验失效检测
    private val isNewLoadList = CopyOnWriteArrayList<String>()

    /**
     * Shortcut with a timeout of 500 and no default args, custom variables or metrics.
     */
    fun getAbTestResult(
        experimentId: String,
        defaultVersionID: String,
        callback: (AbTestResult) -> Unit
    ) {
        getAbTestResult(experimentId, defaultVersionID, 500L, null, null, null, callback)
    }

    /**
     * Same as the full overload, but with no default args, custom variables or metrics.
     */
    fun getAbTestResult(
        experimentId: String,
        defaultVersionID: String,
        timeout: Long,
        callback: (AbTestResult) -> Unit
    ) {
        getAbTestResult(experimentId, defaultVersionID, timeout, null, null, null, callback)
    }

    /**
     * Answers through the callback after taking the first matching case in order: invalid input,
     * not initialized, zero timeout, fresh cache, unsynced cache, then a network request. Results
     * use source 0 for the network, 1 for the cache and 2 for the default; default results always
     * get dataType 3.
     */
    fun getAbTestResult(
        experimentId: String,
        defaultVersionID: String,
        timeout: Long = 500L,
        defaultArgs: Map<String, String>? = null,
        customVariable: Map<String, String>? = null,
        customMetrics: Map<String, String>? = null,
        callback: (AbTestResult) -> Unit
    ) {
        //检查请求参数是否合规,返回默认结果
        AbTestDataTransfer.checkDataInvalidAndReturnDefaultData(experimentId, defaultVersionID, defaultArgs)?.let {
            callback.invoke(it)
            return
        }
        // Local copy of the volatile field, so the null check and later uses see the same object.
        val storage = this.storage
        // Before init there is no storage or sdk, so the default comes back with error code "14"
        // and no network call.
        if (!isInitialized || storage == null) {
            val result = AbTestResult(
                experimentId, defaultVersionID, defaultArgs,
                source = 2,
                errorInfo = AbTestErrorInfo("14")
            )
            result.dataType = 3
            callback.invoke(result)
            return
        }
        // Whether this experiment is loaded for the first time this session, tracked through
        // isNewLoadList; it feeds both the expiry check and the request.
        val firstLoad = AbTestDataTransfer.checkExperimentFirstLoad(experimentId, isNewLoadList)
        // Marked before any result is built, so localExperimentResultType reflects that the value
        // came from cache.
        val cacheExperiment = storage.getExperiment(experimentId)?.also {
            it.markResultTypeFromCache()
        }
        // The effective timeout is derived from both the caller's value and the cached experiment,
        // so a cached entry can change it.
        val realTimeout = AbTestUtils.getTimeout(timeout, cacheExperiment)
        if (realTimeout == 0L) { // timeout 为0的时候,会使用默认值
            val result = AbTestResult(
                experimentId, defaultVersionID, defaultArgs,
                source = 2,
            )
            result.dataType = 3
            callback.invoke(result)
            return
        }
        // Unexpired cache answers immediately with no request.
        if (cacheExperiment != null && !cacheExperiment.isExperimentExpire(firstLoad)) {
            val result = AbTestResult(experimentId, cacheExperiment.versionId, cacheExperiment.versionArgs, source = 1)
            result.dataType = cacheExperiment.localExperimentResultType
            callback.invoke(result)
            ABTestUbt.reportUbt(cacheExperiment, customMetrics)
            return
        }
        // An expired entry whose isSync is false is still served from cache without a request; a
        // null isSync does not match and falls through to the network.
        if (cacheExperiment != null && cacheExperiment.isSync == false) {
            val result = AbTestResult(experimentId, cacheExperiment.versionId, cacheExperiment.versionArgs, source = 1)
            result.dataType = cacheExperiment.localExperimentResultType
            callback.invoke(result)
            ABTestUbt.reportUbt(cacheExperiment, customMetrics)
            return
        }
        // Built per call with the user ids from InitDataHolder.appConfig, which stay null if init
        // was not given a config.
        val experimentSyncer = ExperimentSyncer(sdk, ssid, InitDataHolder.appConfig?.userInfo?.userGuid, InitDataHolder.appConfig?.userInfo?.userNewId, appVersion)
            .apply {

                // Runs if the request has not finished within realTimeout and answers with error
                // "13", from cache or default. The listener below skips the callback when
                // hasTimeoutCallBacked is true, so the caller is not answered a second time.
                setTimeout(realTimeout) {
                    if (cacheExperiment != null) {
                        val result = AbTestResult(
                            experimentId, cacheExperiment.versionId, cacheExperiment.versionArgs,
                            source = 1,
                            errorInfo = AbTestErrorInfo("13")
                        )
                        cacheExperiment.run {
                            result.dataType = localExperimentResultType
                            callback.invoke(result)
                            ABTestUbt.reportUbt(cacheExperiment, customMetrics)
                        }
                    } else {
                        val result = AbTestResult(
                            experimentId, defaultVersionID, defaultArgs,
                            source = 2,
                            errorInfo = AbTestErrorInfo("13")
                        )
                        result.dataType = 3
                        callback.invoke(result)
                        val abTestUbtInfo = Experiment(
                            experimentId = experimentId,
                            versionId = defaultVersionID,
                            abTestRequestTimeout = realTimeout,
                            resultType = ABTEST_DEFAULT_ERROR_CODE,
                            userExtArgs = defaultArgs
                        ).also {
                            it.markResultType(3)
                        }
                        ABTestUbt.reportUbt(abTestUbtInfo, customMetrics)
                    }
                    feedbackAbTestErrorResult(experimentId, ABTEST_SYNC_TYPE_TIMEOUT, "请求超时")
                }

            }
        // With no cache, the cache time is 0 and the version and config version are empty strings.
        experimentSyncer.startRequest(AbTestResultSingleRequest(experimentId, cacheExperiment?.localCacheTime ?: 0, cacheExperiment?.versionId
            ?: "", customVariable, defaultArgs, firstLoad, cacheExperiment?.configVersion
            ?: ""), object : ExperimentSyncer.ISingleResultRequestListener {
            // A null experiment means the server gave no result: error "15" is fed back unless the
            // timeout already answered, and the cache is used instead.
            override fun onSuccess(
                successLoaderExperiment: Experiment?, hasTimeoutCallBacked: Boolean
            ) {
                val code = AbTestErrorInfo("15")
                val msg = code.message.orEmpty()
                var experiment = successLoaderExperiment
                if (successLoaderExperiment == null) {
                    if (!hasTimeoutCallBacked) {
                        feedbackAbTestErrorResult(experimentId, "15", msg)
                    }
                    experiment = cacheExperiment
                } else {
                    // Only a server result gets ubtResultType, derived by comparing it with the
                    // cache and the default version.
                    successLoaderExperiment.ubtResultType = AbTestDataTransfer.getExperimentResultType(successLoaderExperiment, cacheExperiment, defaultVersionID)
                }
                if (experiment == null) {
                    // Neither a server result nor a cache entry: the default is delivered (or
                    // skipped if the timeout answered) by the helper. "15".toIntOrNull() gives 15
                    // and passes it as the error code.
                    val abTestUbtInfo = AbTestDataTransfer.callbackDefaultDataAndUpdateCache(this@CytaVelAbTest.storage, hasTimeoutCallBacked, callback, experimentId, defaultVersionID, defaultArgs, realTimeout, "15".toIntOrNull()
                        ?: 0, msg)
                    if (abTestUbtInfo != null && !hasTimeoutCallBacked) {
                        ABTestUbt.reportUbt(abTestUbtInfo, customMetrics)
                    }
                    return
                }
                // When the timeout already answered, the fresher result is only stored, not
                // delivered.
                if (!hasTimeoutCallBacked) {
                    val result = AbTestResult(experiment.experimentId, experiment.versionId, experiment.versionArgs, source = 0)
                    result.dataType = experiment.localExperimentResultType
                    callback.invoke(result)
                    ABTestUbt.reportUbt(experiment, customMetrics)
                }
                // When the cache was used as the fallback, experiment equals cacheExperiment and
                // nothing is rewritten.
                if (experiment != cacheExperiment) {
                    AbTestDataTransfer.updateExperimentCacheData(experiment, this@CytaVelAbTest.storage)
                }
            }

            // The cache is preferred over the default unless the timeout already answered. Error
            // feedback is sent in both cases.
            override fun onFail(code: Int, msg: String?, hasTimeoutCallBacked: Boolean) {
                if (!hasTimeoutCallBacked) {
                    if (cacheExperiment != null) {
                        val result = AbTestResult(
                            experimentId, cacheExperiment.versionId, cacheExperiment.versionArgs,
                            source = 1
                        )
                        cacheExperiment.run {
                            result.dataType = localExperimentResultType
                            callback.invoke(result)
                            ABTestUbt.reportUbt(cacheExperiment, customMetrics)
                        }
                    } else {
                        val abTestUbtInfo = AbTestDataTransfer.callbackDefaultDataAndUpdateCache(this@CytaVelAbTest.storage, hasTimeoutCallBacked, callback, experimentId, defaultVersionID, defaultArgs, realTimeout, code, msg)
                        if (abTestUbtInfo != null) {
                            ABTestUbt.reportUbt(abTestUbtInfo, customMetrics)
                        }
                    }
                }
                // A null server message is replaced by a fixed text.
                feedbackAbTestErrorResult(experimentId, code.toString(), msg ?: "abtest分流获取失败")
            }
        })
    }

    companion object {
        @JvmStatic
        @Deprecated("请使用下面有config参数的init方法,此方法已不兼容")
        fun init(c: Context, isRelease: Boolean?, env: String) {
            instance
                .init(c, env)
        }

        @JvmStatic
        fun init(c: Context, config: HelloABTestConfig) {
            // Stored before init runs, so the first batch sync and feedback already carry the
            // config's user info.
            InitDataHolder.appConfig = config
            instance
                .init(c, InitDataHolder.appConfig?.env ?: "pro")
        }

        /**
         * The one object holding all state; both init functions configure this instance.
         */
        @JvmStatic
        val instance: CytaVelAbTest = CytaVelAbTest()

        /**
         * Sent as failType when a single request times out.
         */
        const val ABTEST_SYNC_TYPE_TIMEOUT = "10041"
        const val ABTEST_SYNC_TYPE_FAILED = "8"
        const val MAX_ABTEST_REQUESTTIMEOUT = 5000L
        const val DEFULT_ABTEST_REQUESTTIMEOUT = 500
        const val ABTEST_DEFAULT_ERROR_CODE = "8"
    }

    /**
     * Uses the current env field, which is "pro" until init or an earlier lookup changes it.
     */
    fun getABTestCacheResultWithId(
        context: Context,
        experimentId: String,
        defaultVersionID: String,
        defaultArgs: Map<String, String>? = null,
        customMetrics: Map<String, String>? = null
    ): AbTestResult {
        return getABTestCacheResultWithId(context, env, experimentId, defaultVersionID, defaultArgs, customMetrics)
    }

    fun getABTestCacheResultWithId(
        context: Context,
        env: String,
        experimentId: String,
        defaultVersionID: String,
        defaultArgs: Map<String, String>? = null,
        customMetrics: Map<String, String>? = null
    ): AbTestResult {
        return getABTestCacheResultWithId(context, env, experimentId, defaultVersionID, defaultArgs, customMetrics, true)
    }

    /**
     * Synchronous and cache-only: never makes a network request, only reads storage and reports.
     */
    fun getABTestCacheResultWithId(
        context: Context,
        env: String,
        experimentId: String,
        defaultVersionID: String,
        defaultArgs: Map<String, String>? = null,
        customMetrics: Map<String, String>? = null,
        report: Boolean = true
    ): AbTestResult {
        AbTestDataTransfer.checkDataInvalidAndReturnDefaultData(experimentId, defaultVersionID, defaultArgs)?.let {
            return it
        }
        // Works before init: storage is created here with the given env. init later keeps any
        // existing storage, so this env stays bound to it.
        if (this.storage == null) {
            this.env = env
            this.storage = ExperimentStorage(context.applicationContext, env)
        }
        val storage = this.storage
        val result: AbTestResult
        val experiment = storage?.getExperiment(experimentId)
        if (experiment != null) {
            experiment.markResultTypeFromCache()
            result = AbTestResult(experimentId, experiment.versionId, experiment.versionArgs, source = 1)
            result.dataType = experiment.localExperimentResultType
        } else {
            result = AbTestResult(experimentId, defaultVersionID, defaultArgs, source = 2)
            result.dataType = 3
        }
        val experimentForUbt = experiment ?: Experiment(
            experimentId = experimentId,
            versionId = defaultVersionID,
            resultType = ABTEST_DEFAULT_ERROR_CODE,
            userExtArgs = defaultArgs
        ).also {
            it.markResultType(3)
        }
        // Before init, reports are queued; init flushes the queue after configuring ABTestUbt.
        if (report) {
            if (isInitialized) {
                ABTestUbt.reportUbt(experimentForUbt, customMetrics)
            } else {
                ABTestUbt.addWaitUBTTrackList(AbWaitTrackExperimentInfo(experimentForUbt, customMetrics))
            }
        }
        return result
    }


    /**
     * The order matters: storage and sdk exist before isInitialized is set, and ABTestUbt gets
     * storage before the queued reports are uploaded and the batch sync starts.
     */
    private fun init(c: Context, env: String) {
        if (hasInit) {
            return
        }
        Logger.d(TAG, "CytaVelAbTest init")
        hasInit = true
        appContext = c.applicationContext
        this.env = env
        appVersion = AbTestUtils.getAppVersion(appContext!!)
        ssid = AbTestUtils.getSSid(appContext!!)
        // Keeps a storage already created by getABTestCacheResultWithId instead of replacing it.
        if (storage == null) {
            storage = ExperimentStorage(appContext!!, env)
        }
        sdk = GalileoAbSDK(env)
        isInitialized = true
        // 初始化实验上报相关信息
        ABTestUbt.initExceptionInfoStorage(appVersion, env)
        ABTestUbt.setExperimentStorage(storage)
        ABTestUbt.uploadWaitUBTTrackList()
        // 开始同步实验信息
        syncAbTestsWithServer()
    }

    /**
     * Re-runs the batch sync; does nothing before init.
     */
    fun updateBatchABTest() {
        if (!isInitialized) {
            return
        }
        syncAbTestsWithServer()
    }

    /**
     * Drops cached experiments split by user (for example after the user changes) and removes
     * their ids from isNewLoadList, so they no longer count as loaded this session. Exceptions are
     * swallowed by runCatching.
     */
    fun cleanBaseOnUserABTests() {
        if (!isInitialized) return
        runCatching {
            if (storage == null) {
                storage = ExperimentStorage(appContext!!, env)
            }
            val clearExperimentIds = storage?.clearCacheDateBySplitKeyType(SplitKeyTypeEnum.USER.splitKeyTypeCode)
            if (!clearExperimentIds.isNullOrEmpty()) {
                isNewLoadList.removeAll(clearExperimentIds)
            }
        }
    }

    /**
     * Same work on the shared IO thread pool, off the caller's thread.
     */
    fun cleanBaseOnUserABTestsAsync() {
        HelloIOThreadExecutor.THREAD_POOL_SHARE.execute {
            cleanBaseOnUserABTests()
        }
    }

    /**
     * The RequestTimer block builds a batch request from the stored experiment versions, calls the
     * sdk and returns a ResultInfo; finishCallback then acts on that result.
     */
    private fun syncAbTestsWithServer() {
        val timer = RequestTimer {
            val allExperimentSyncedVersion = storage?.getExperimentVersionMap()
            val abRequest = AbRequest(
                allExperimentSyncedVersion = allExperimentSyncedVersion,
                userGuid = InitDataHolder.appConfig?.userInfo?.userGuid,
                userNewId = InitDataHolder.appConfig?.userInfo?.userNewId,
                ssid = ssid,
                appVersion = appVersion,
                timestamp = System.currentTimeMillis(),
            ).apply {
                action = "get.ab.combination.batch.result"
            }
            // An exception ends the block early with code "-10001" and the exception text.
            val response = kotlin.runCatching {
                sdk?.getAbTestResultV2(abRequest)
            }.onFailure { t ->
                return@RequestTimer RequestTimer.ResultInfo().apply {
                    this.isSuccess = false
                    this.errorCode = "-10001"
                    this.errorMsg = t.toString()
                }
            }.getOrNull()
            val abBatchResponseData = response?.data
            if (response?.isSuccess == true) {
                val start = System.currentTimeMillis()
                val configResult: List<AbExpConfigResult> = abBatchResponseData?.expConfigResults
                    ?: emptyList()
                val splitResult: List<AbExpSplitResult> = abBatchResponseData?.expSplitResults
                    ?: emptyList()
                // A successful response with no config and no split results counts as failure with
                // error "15".
                if (configResult.isEmpty() && splitResult.isEmpty()) {
                    val info = AbTestErrorInfo("15")
                    RequestTimer.ResultInfo().apply {
                        isSuccess = false
                        errorCode = info.code
                        errorMsg = info.message
                    }
                } else {
                    // A failing storage update is swallowed and the sync is still reported as
                    // successful.
                    kotlin.runCatching {
                        storage?.batchUpdateExperimentData(configResult, splitResult, abBatchResponseData?.expireExperimentIds)
                    }
                    Logger.d(
                        TAG,
                        "combination.batch.result >> " +
                                "configResult: ${configResult.size}, splitResult: ${splitResult.size} " +
                                "duration = ${(System.currentTimeMillis() - start)}"
                    )
                    RequestTimer.ResultInfo().apply {
                        this.isSuccess = true
                    }
                }
            } else {
                // An unsuccessful or null response yields empty strings where code or message are
                // absent.
                RequestTimer.ResultInfo().apply {
                    this.isSuccess = false
                    this.errorCode = response?.code?.toString() ?: ""
                    this.errorMsg = response?.msg ?: ""
                }
            }
        }
        // Failures are fed back with no experiment id; only success sends the broadcast.
        timer.finishCallback { code ->
            if (code == null || !code.isSuccess) {
                feedbackAbTestErrorResult(null, code?.errorCode ?: "", code?.errorMsg ?: "")
            } else {
                sendBatchSyncSuccessBroadcast()
            }
        }
        // Started after finishCallback is registered, so the result handler is in place first.
        timer.start()
    }

    private fun sendBatchSyncSuccessBroadcast() {
        // Before init there is no appContext, so nothing is broadcast.
        val context = appContext ?: return
        runCatching {
            val intent = Intent("com.cytavel.abtest.core.action.BATCH_SYNC_SUCCESS")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Builds the request on the caller's thread with the current ids, then sends it on
     * Dispatchers.IO without waiting. A null experimentID becomes an empty string, and failAction
     * is derived from the id.
     */
    @OptIn(DelicateCoroutinesApi::class)
    internal fun feedbackAbTestErrorResult(experimentID: String?, type: String, info: String) {
        //上报错误信息
        val request = AbFeedbackRequest(
            experimentID.orEmpty(),
            userGuid = InitDataHolder.appConfig?.userInfo?.userGuid,
            userNewId = InitDataHolder.appConfig?.userInfo?.userNewId,
            ssId = ssid,
            appVersion = appVersion,
            timestamp = System.currentTimeMillis(),
            failAction = AbTestUtils.getADRequestActionByExperimentId(experimentID),
            failType = type,
            traceInfo = info
        )
        GlobalScope.launch(Dispatchers.IO) {
            // When sdk is null (before init), nothing is sent.
            sdk?.feedbackAbTestResult(request)
        }
    }
}
