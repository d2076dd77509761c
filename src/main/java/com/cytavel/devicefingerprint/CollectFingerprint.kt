/*
 * Collects device information off the main thread and reports each entry as its own trace event.
 * If collection or reporting throws, it reports a separate failure event.
 */
package com.cytavel.devicefingerprint

import android.content.Context

import com.cytavel.devicefingerprint.fingerprint.GetDeviceInfo
import com.cytavel.publicbundle.logger.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//采集指纹
object CollectFingerprint {
    internal const val triggercollectfingerprintfailed =
        "triggerExpose_collect_fingerprint_failed"


    /**
     * 在 IO 线程采集设备信息，并逐项埋点上报
     */
    fun tracefingerprint(context: Context?, appTraceEventId: String?) {
        // Nothing is collected unless there is a context and a non-empty event id.
        if (appTraceEventId.isNullOrEmpty() || context == null) {
            return
        }
        // The scope is new and runs on Main. Only the collection step switches to IO, so the
        // realTrace calls run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val targetMap = withContext(Dispatchers.IO) {
                    GetDeviceInfo.collectDeviceInfo(context)
                }
                Logger.i("okhttp,xxxx/xx", "traceInstalledAppInfo,targetMap.runningMap=$targetMap")
                if (targetMap == null || targetMap.isEmpty()) return@launch
                // Each pair gets its own single-entry map, so every device attribute becomes a
                // separate trace call under appTraceEventId.
                for (it in targetMap) {
                    val map = HashMap<String, String>()
                    map[it.key] = it.value
                    GetAppInfoU.realTrace(map, 0, appTraceEventId)
                }
            } catch (e: Throwable) {
                Logger.i("okhttp,xxxx/xx", "采集失败//traceRunningAppInfo,e=" + e.message)
                e.printStackTrace()
                val map = GetAppInfoU.dealThrowable(
                    e,
                    "[后台正在运行APP采集]未采集到APP时的埋点日志"
                )
                GetAppInfoU.realTrace(map, 0, triggercollectfingerprintfailed)
            }

        }
    }



}
