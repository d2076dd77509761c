/*
 * Repeats a suspending action in a coroutine until it reports success or the attempt limit is
 * reached, then passes the last result to the finish callback on the IO dispatcher. Register
 * finishCallback before the loop ends, because it is read only once, after the last attempt.
 */
package com.cytavel.abtest.core.net

import com.talrelia.cknetworking.logger.Logger
import com.cytavel.bundlelibrary.coroutine.CoroutineSupport

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RequestTimer(
    private val retry: Long = 3,
    private val delay: Long = 2000,
    private val coroutineScope: CoroutineScope = CoroutineSupport(),
    private var action: suspend () -> ResultInfo
) {

    private var finishCallback: ((ResultInfo?) -> Unit)? = null

    fun finishCallback(callback: (ResultInfo?) -> Unit) {
        this.finishCallback = callback
    }

    fun start() {
        coroutineScope.launch(Dispatchers.IO) {
            var result: ResultInfo? = null
            var count = 0
            // With retry 3 and delay 2000, three failures take three calls plus 6 s of waiting,
            // since a delay also follows the last failure; with retry 0 the callback receives
            // null.
            while (count < retry) {
                result = action.invoke()
                if (result.isSuccess) {
                    Logger.d("abtest", "请求成功, timer退出")
                    break
                }
                delay(delay)
                count++
                Logger.d("abtest", "请求失败，继续尝试, count = $count")
            }
            Logger.d("abtest", "请求结束，重试次数 $count")
            finishCallback?.invoke(result)
        }
    }


    class ResultInfo {
        var isSuccess: Boolean = false
        var errorCode: String? = null
        var errorMsg: String? = null
    }
}
