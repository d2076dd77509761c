/*
 * Adapts the url preload service to the IWKPreloader callback interface. Each request is timed,
 * and the url is logged with the elapsed milliseconds and the result code and message. Outcomes
 * are then reported through the callback's success or failure method. The service is created
 * lazily on the first preload call.
 */
package com.cytavel.magiccube.v2.preload.v2

import android.content.Context
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.ext.logd_console

/**
 * [preload] 通过 WKUrlPreloadService 按 url 预加载，结果在主线程回调
 */
class WKUrlAndResourcePreloader(context: Context) : IWKPreloader {

    private val preloadService by lazy { WKUrlPreloadService(context) }

    override fun preload(
        request: WKPreloadRequest,
        callback: IWKPreloadUrlAndResourceCallback
    ) {
        val startTs = System.currentTimeMillis()
        preloadService.preload(request) { result ->
            val costMs = System.currentTimeMillis() - startTs
            logd_console(
                request.url + " 预加载结果 >> cost:$costMs [" +
                        "${result.code} , ${result.msg}] "
            )
            UIUtils.runOnUiThread {
                tryCatch {
                    if (result.isSuccess) {
                        // Success is reported with the SUCCESS code, an empty message and null
                        // data. Any payload from the service result is not passed on.
                        callback.onSuccess(WKPreloadResponse(DSLParser.ErrorCode.SUCCESS, "", null))
                    } else {
                        callback.onFailed(result.code, result.msg)
                    }
                }
            }
        }
    }
}
