/*
 * Helpers for an A/B experiment lookup. They check the input, build a fallback AbTestResult from
 * the caller's default version, choose the result-type string to report for an experiment, and
 * save one Experiment to storage on a background pool. callbackDefaultDataAndUpdateCache sends the
 * fallback to the caller and returns a matching Experiment, which the caller can pass to
 * updateExperimentCacheData. The object keeps no state of its own; the only shared state is the
 * list the caller passes to checkExperimentFirstLoad.
 */
package com.cytavel.abtest.core

import com.cytavel.abtest.core.bean.AbTestErrorInfo
import com.cytavel.abtest.core.bean.AbTestResult
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.abtest.core.storage.ExperimentStorage
import com.cytavel.thread.pool.HelloIOThreadExecutor
import java.util.concurrent.CopyOnWriteArrayList

internal object AbTestDataTransfer {
    //new_user_first
    @JvmStatic
    fun checkExperimentFirstLoad(experimentId: String, isNewLoadList: CopyOnWriteArrayList<String>): Boolean {
        val isNewUserFirstLoadExperiment: Boolean
        if (!isNewLoadList.addIfAbsent(experimentId)) {
            isNewUserFirstLoadExperiment = false
        } else {
            isNewUserFirstLoadExperiment = true
        }
        return isNewUserFirstLoadExperiment
    }

    @JvmStatic
    fun checkDataInvalidAndReturnDefaultData(
        experimentId: String,
        defaultVersionID: String,
        defaultArgs: Map<String, String>? = null
    ): com.cytavel.abtest.core.bean.AbTestResult? {//数据校验，若不合法直接返回
        // Returns null when both ids are non-empty, which means the input can be used. Otherwise
        // it returns a fallback with status 2 and dataType 3. experimentId is checked first, so
        // when both ids are empty the error code is "11", not "12".
        return when {
            experimentId.isEmpty() -> com.cytavel.abtest.core.bean.AbTestResult(
                experimentId,
                defaultVersionID,
                defaultArgs,
                2,
                AbTestErrorInfo("11")
            ).apply {
                this.dataType = 3
            }
            defaultVersionID.isEmpty() -> com.cytavel.abtest.core.bean.AbTestResult(
                experimentId,
                defaultVersionID,
                defaultArgs,
                2,
                AbTestErrorInfo("12")
            ).apply {
                this.dataType = 3
            }
            else -> null
        }
    }

    @JvmStatic
    fun callbackDefaultDataAndUpdateCache(
        storage: ExperimentStorage?,
        hasTimeoutCallBacked: Boolean,
        callback: (com.cytavel.abtest.core.bean.AbTestResult) -> Unit,
        experimentId: String,
        defaultVersionID: String,
        defaultArgs: Map<String, String>?,
        realTimeout: Long,
        code: Int,
        msg: String?
    ): Experiment? {
        // If the timeout callback has already run, nothing is called and null is returned, so each
        // request gets at most one result. Otherwise the callback runs on the current thread
        // before the Experiment is built.
        return if (!hasTimeoutCallBacked) {//超时回调已执行时不再回调默认数据
            callback(com.cytavel.abtest.core.bean.AbTestResult(experimentId, defaultVersionID, defaultArgs, 2, AbTestErrorInfo().setErrorInfo(code.toString(), msg)).apply {
                this.dataType = 3
            })
            Experiment(experimentId,
                versionId = defaultVersionID,
                abTestRequestTimeout = realTimeout,
                resultType = "8",
                userExtArgs = defaultArgs).apply {
                // The returned Experiment carries the default version, resultType "8" and result
                // type 3, so a later save records it the same way as the fallback sent to the
                // callback.
                this.markResultType(3)
            }
        } else null
    }

    @JvmStatic
    fun updateExperimentCacheData(experiment: Experiment, storage: ExperimentStorage?) {
        // The write is queued on the shared IO pool, so this returns before the data is stored. A
        // null storage turns the task into a no-op. The single experiment is wrapped in a list for
        // updateExperimentData.
        HelloIOThreadExecutor.THREAD_POOL_SHARE.execute {
            val experimentList = ArrayList<Experiment>()
            experimentList.add(experiment)
            storage?.updateExperimentData(experimentList)
        }
    }

    @JvmStatic
    fun getExperimentResultType(experiment: Experiment?, cacheExperiment: Experiment?, defaultVersionID: String): String {
        // Branch order matters: "-1" alone defers to the cache and the default-version check. For
        // example, resultType "-1" with a cache whose ubtResultType is null gives "99". With no
        // cache and versionId equal to the default, it gives "8".
        return when {
            experiment == null -> "8"
            experiment.resultType.isNullOrBlank() -> "99"
            experiment.resultType != "-1" -> experiment.resultType ?: "99"
            cacheExperiment != null -> {
                cacheExperiment.ubtResultType ?: "99"
            }
            experiment.versionId == defaultVersionID -> "8"
            else -> "99"
        }
    }

    @JvmStatic
    fun fixExperimentByCache(resultExperiment: Experiment?, cacheExperiment: Experiment?): Experiment? {
        // The result just fetched wins, and the cache is used only when that result is null.
        return resultExperiment?:cacheExperiment
    }
}
