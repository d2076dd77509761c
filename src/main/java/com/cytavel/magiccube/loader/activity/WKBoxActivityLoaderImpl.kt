/*
 * Checks the style URL, preloads it with its data, and on preload success opens WKBoxActivity,
 * reporting the result to an optional listener. A blank URL or a preload failure is reported
 * through runOnUIBySafe, and nothing is started in either case. Launch goes through the context's
 * host activity when it is alive. When that activity exists but is not alive, nothing is launched.
 * When the context has no activity, a new-task flag is added. The preloader is created lazily on
 * the first load that passes the URL check.
 */
package com.cytavel.magiccube.loader.activity

import android.content.Context
import android.content.Intent
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.ext.logd
import com.cytavel.magiccube.v2.ext.loge
import com.cytavel.magiccube.v2.preload.v2.IWKPreloadUrlAndResourceCallback
import com.cytavel.magiccube.v2.preload.v2.IWKPreloader
import com.cytavel.magiccube.v2.preload.v2.WKPreloadRequest
import com.cytavel.magiccube.v2.preload.v2.WKPreloadResponse
import unnamed.runOnUIBySafe

class WKBoxActivityLoaderImpl(
    private val context: Context,
    private val listener: IWKBoxActivityLoaderListener? = null
) : IWKBoxActivityLoader {

    /**
     * Built on first use from the stored context and reused for every later load on this instance.
     */
    private val preloader: IWKPreloader by lazy {
        MagicCube.createPreloaderWithUrlAndResource(context)
    }

    override fun load(params: WKActivityParam) {
        // 参数校验
        if (params.styleUrl.isBlank()) {
            // The listener gets INVALID_DATA and no preload is attempted.
            runOnUIBySafe {
                listener?.onLoadFailed(
                    DSLParser.ErrorCode.INVALID_DATA,
                    "style is null or blank"
                )
            }
            return
        }

        // 启动预加载流程
        loadWithPreload(params)
    }

    private fun loadWithPreload(params: WKActivityParam) {
        val request = WKPreloadRequest.Builder()
            .apply {
                setUrl(params.styleUrl ?: "")
                // styleData is the same map as params.data, typed with Any values.
                setData(params.styleData)
            }
            .build()

        // Both callbacks hand their work to runOnUIBySafe before starting the activity or calling
        // the listener.
        preloader.preload(request, object : IWKPreloadUrlAndResourceCallback {
            override fun onSuccess(response: WKPreloadResponse<Any>) {
                logd("WKBoxActivityLoader: 预加载成功")
                runOnUIBySafe {
                    startActivity(params)
                }
            }

            override fun onFailed(code: Int, msg: String) {
                logd("WKBoxActivityLoader: 预加载失败 - $code: $msg")
                runOnUIBySafe {
                    listener?.onLoadFailed(code, msg)
                }
            }
        })
    }

    private fun startActivity(params: WKActivityParam) {
        try {
            val activity = ActivityUtils.getActivityByContext(context)
            // The intent carries the serializable data map, not styleData.
            val intent = WKBoxActivity.newIntent(context, params.styleUrl, params.data)
            when {
                // 如果 context 是 Activity 且 Activity 已经 finish，则不应该启动
                activity != null && ActivityUtils.isActivityAlive(activity) -> context.startActivity(intent)
                // The host activity exists but is not alive, so this branch logs and returns
                // before onLoadSuccess, and the listener gets neither callback.
                activity != null -> {
                    loge("调用失败，确保 $activity 没有被关闭!")
                    return
                }
                else -> {
                    // context 不是 Activity，添加 FLAG_ACTIVITY_NEW_TASK 标志
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            // Reached only when the launch returned without throwing.
            listener?.onLoadSuccess()
            logd("WKBoxActivityLoader load success! [${params.styleUrl}]")
        } catch (e: Throwable) {
            logd("WKBoxActivityLoader load failed! ${e.message}")
            tryCatch {
                listener?.onLoadFailed(DSLParser.ErrorCode.INVALID_DATA, e.message)
            }
        }
    }
}
