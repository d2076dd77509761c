/*
 * Runs one single-experiment fetch on an IO coroutine, races it against a timeout, and reports
 * both outcomes on the main thread. startRequest builds an AbRequest from the constructor's
 * identity fields plus the per-call request. The coroutine then posts a delayed timeout message,
 * calls the SDK, cancels that message and posts the result. MyHandler, bound to the main looper,
 * holds the shared state: the delay, both callbacks and whether the timeout fired. Call setTimeout
 * before startRequest.
 */
package com.cytavel.abtest.core.net

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.cytavel.abtest.core.GalileoAbSDK
import com.cytavel.abtest.core.bean.AbRequest
import com.cytavel.abtest.core.bean.AbTestResultSingleRequest
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.abtest.core.bean.ExperimentRespInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ExperimentSyncer(
    val sdk: GalileoAbSDK? = null,
    val ssid: String? = null,
    val userGuid: String? = null,
    val userNewId: String? = null,
    val appVersion: String? = null
) {
    /**
     * Both values are stored on the handler; the timeout, in milliseconds, is read by the next
     * request's coroutine when it posts the timeout message.
     */
    fun setTimeout(timeout: Long, callback: () -> Unit) {
        mainHandler.timeoutCallback = callback
        mainHandler.timeout = timeout
    }

    @Suppress("SpellCheckingInspection")
    private val mainHandler = MyHandler(Looper.getMainLooper())
    fun startRequest(
        resultSingleRequest: AbTestResultSingleRequest,
        callback: ISingleResultRequestListener?
    ) {
        // Only one listener is kept, so a second startRequest replaces it for any result still
        // pending.
        mainHandler.requestCallback = callback
        val abRequest = AbRequest(
            userGuid = userGuid,
            userNewId = userNewId,
            ssid = ssid,
            appVersion = appVersion,
            timestamp = System.currentTimeMillis(),
            experimentId = resultSingleRequest.experimentId,
            clientCacheVersion = resultSingleRequest.cacheVersion,
            cacheTime = resultSingleRequest.cacheTime
        ).apply {
            customVariable = resultSingleRequest.customVariable
            defaultArgs = resultSingleRequest.defaultArgs
            newLoad = resultSingleRequest.isNewLoad
            configVersion = resultSingleRequest.configVersion
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Example: with a timeout of 500 and a call taking 800 ms, the timeout callback fires
            // first and the result arrives later with hasTimeoutCallBacked true; a 300 ms call
            // removes the pending timeout before it fires.
            mainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_EVENT, mainHandler.timeout)
            val resultInfo = sdk?.getAbTestResultSingle(abRequest)
            resultInfo?.experiment?.apply {
                markResultType(0)
            }
            mainHandler.removeMessages(MSG_TIMEOUT_EVENT)
            mainHandler.obtainMessage(MSG_REQUEST_RESULT_EVENT).apply {
                obj = resultInfo
            }.sendToTarget()
        }
    }

    companion object {
        const val MSG_TIMEOUT_EVENT = 99
        const val MSG_REQUEST_RESULT_EVENT = 100
    }

    class MyHandler(looper: Looper) : Handler(looper) {
        var timeoutCallback: (() -> Unit)? = null
        var timeout: Long = 500
        var requestCallback: ISingleResultRequestListener? = null
        /**
         * Set only when a timeout callback exists and has run, and passed to the listener together
         * with the result.
         */
        private var isTimeoutCallBacked = false

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_TIMEOUT_EVENT -> {
                    timeoutCallback?.let {
                        // Callback exceptions are caught so they cannot escape handleMessage on
                        // the main looper.
                        try {
                            it.invoke()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        isTimeoutCallBacked = true
                    }
                }
                MSG_REQUEST_RESULT_EVENT -> {
                    requestCallback?.let {
                        val resultInfo = msg.obj as? ExperimentRespInfo
                        val experiment = resultInfo?.experiment
                        // A null result, as when sdk is null, becomes code -1 and goes to onFail
                        // with an empty message.
                        val code = resultInfo?.code ?: -1
                        try {
                            if (code == 0) {
                                it.onSuccess(experiment, isTimeoutCallBacked)
                            } else {
                                it.onFail(code, resultInfo?.msg ?: "", isTimeoutCallBacked)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    /**
     * Both methods are invoked on the main thread; hasTimeoutCallBacked tells whether this
     * handler's timeout callback already ran.
     */
    interface ISingleResultRequestListener {
        fun onSuccess(resultExperiment: Experiment?, hasTimeoutCallBacked: Boolean)
        fun onFail(code: Int, msg: String?, hasTimeoutCallBacked: Boolean)
    }
}
