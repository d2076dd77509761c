/*
 * Keeps activity-result callbacks and results keyed by an integer request code that travels in a
 * Bundle. setRequestCodeAndCallback stores the callback and writes the code into the params.
 * setResult later records a result code and intent under the code read back from params.
 * interceptEvent then looks up both, calls the callback once and removes both entries, so the
 * calls must come in that order for a real result to reach the callback.
 */
package com.dalbelio.hybrid.mananger

import android.content.Intent
import android.os.Bundle
import com.cytavel.bifrost.services.ActivityResultCallback
import com.cytavel.publicbundle.logger.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * <pre>
 *  Description: 按requestCode保存回调与结果，分发Activity结果
 * </pre>
 */
object ActivityResultManager {
    private val callbackMap = ConcurrentHashMap<Int, ActivityResultCallback>(8)
    private val resultMap: ConcurrentHashMap<Int, Pair<Int, Intent?>> = ConcurrentHashMap(8)

    private const val REQUEST_CODE = "requestCode"

    fun setRequestCodeAndCallback(requestCode: Int?, callback: ActivityResultCallback?, params: Bundle?) {
        if (requestCode == null || callback == null) return
        params?.putInt(REQUEST_CODE, requestCode)
        callbackMap[requestCode] = callback
    }

    fun setResult(resultCode: Int, intent: Intent, params: Bundle?) {
        // A bundle without the key yields 0, so the result is filed under code 0; null params
        // store nothing.
        val requestCode = params?.getInt(REQUEST_CODE, 0)
        requestCode?.also {
            resultMap[requestCode] = Pair(resultCode, intent)
        }
    }

    fun interceptEvent(params: Bundle?) {
        val requestCode = params?.getInt(REQUEST_CODE, 0)
            ?: return
        val callback = callbackMap[requestCode] ?: return
        // 无结果时以requestCode作为resultCode回调
        val uniqueCode = resultMap[requestCode] ?: Pair(requestCode, null)
        Logger.d(
            "Nebula",
            "onResult requestCode:$requestCode resultCode:${uniqueCode.first} intent:${uniqueCode.second}"
        )
        callback.onActivityResult(
            requestCode, uniqueCode.first,
            uniqueCode.second
        )
        // Both entries go after dispatch, so a repeat interceptEvent for the same code finds no
        // callback and returns early.
        cleanup(requestCode)
    }

    private fun cleanup(requestCode: Int) {
        callbackMap.remove(requestCode)
        resultMap.remove(requestCode)
    }
}
