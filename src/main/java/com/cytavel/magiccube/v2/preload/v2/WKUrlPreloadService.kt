/*
 * Preloads a remote style template and then the image and Lottie resources listed in its layout
 * configuration. preload runs on the IO dispatcher and turns the listener-based StyleManager load
 * into a suspend call through preloadUrl. doLoadUrlCompleted then binds the request data into a
 * PreloadTemplate, and doLoadResource starts one async job for each supported entry. Jobs are
 * grouped by strategy: default jobs are awaited in the background, interrupt jobs can end the
 * preload with their first failure, and block jobs are waited for but their outcome is ignored.
 */
package com.cytavel.magiccube.v2.preload.v2

import android.content.Context
import com.cytavel.magiccube.LoadStyleParams
import com.cytavel.magiccube.StyleManager
import com.cytavel.bundlelibrary.coroutine.CoroutineSupport
import com.cytavel.magiccube.model.Result
import com.cytavel.magiccube.model.StyleModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.model.contractmodel.WKPreloadVM
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.ext.logd_console
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class WKUrlPreloadService(val context: Context) {
    /**
     * Maps an entry's type to the preloader class that is instantiated for each entry; entries
     * with any other type are skipped.
     */
    private val preloadManager: HashMap<String, Class<out IWKInnerResourcePreloader>> by lazy {
        hashMapOf(
            "img" to WKImageResourcePreloader::class.java,
            "lottie" to WKLottieResourcePreloader::class.java
        )
    }
    private val support = CoroutineSupport()

    /**
     * The resumed flag lets the continuation resume only once, even if both listener callbacks
     * fire or the call throws after a callback; resuming twice would throw IllegalStateException.
     */
    private suspend fun preloadUrl(url: String) = suspendCoroutine<Result<StyleModel>> { continuation ->
        var resumed = false
        try {
            val params = LoadStyleParams(url)
            params.id = System.currentTimeMillis()
            StyleManager.loadStyleWithUrlSync(object : StyleManager.IOnLoadViewModelListener {
                override fun getLoadParams(): LoadStyleParams = params

                override fun loadCompleted(url: String, style: StyleModel) {
                    try {
                        if (!resumed) {
                            resumed = true
                            // A loaded style without a layoutModel is reported as an INVALID_STYLE
                            // failure.
                            if (style.layoutModel != null) continuation.resume(Result.success(style))
                            else continuation.resume(Result.failed(DSLParser.ErrorCode.INVALID_STYLE, "layout is null"))
                        }
                    } catch (_: Throwable) {
                    }
                }

                override fun loadFailure(url: String, errorCode: Int, message: String) {
                    try {
                        if (!resumed) {
                            resumed = true
                            continuation.resume(Result.failed(errorCode, message))
                        }
                    } catch (_: Throwable) {
                    }
                }
            })
        } catch (e: Throwable) {
            // If the load throws before any callback runs, this resumes the coroutine with a
            // failure so it does not stay suspended.
            if (!resumed) {
                resumed = true
                continuation.resume(Result.failed(DSLParser.ErrorCode.INVALID_STYLE, "exception $e"))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun preload(request: WKPreloadRequest, callback: (Result<Any?>) -> Unit) {
        support.launch(Dispatchers.IO) {
            try {
                // 下载模板模型
                val result = preloadUrl(request.url)
                val styleModel = result.data
                // 加载图片和Lottie资源
                val layoutModel = styleModel?.layoutModel
                // Only a successful result that has a layout goes on to resource loading; any
                // other result is passed on as is through the unchecked cast.
                if (result.isSuccess() && layoutModel != null) {
                    val finalResult = doLoadUrlCompleted(request, layoutModel)
                    // A successful resource load reports success with null data, not the style
                    // model.
                    tryCatch { if (finalResult.isSuccess()) callback(Result.success(null)) else callback(finalResult) }
                } else {
                    tryCatch { callback(result as Result<Any?>) }
                }
            } catch (e: Throwable) {
                tryCatch { callback(Result.failed(DSLParser.ErrorCode.DOWNLOAD_FAILURE, "try catch exception: $e")) }
            }
        }
    }

    private suspend fun doLoadUrlCompleted(request: WKPreloadRequest, viewModel: LayoutViewModel): Result<Any?> {
        // A missing configuration or an empty preload list means there is nothing to fetch, and
        // this counts as success.
        val configuration = viewModel.configuration ?: return Result.success(null)
        val preloadList = configuration.preload
        if (preloadList.isNullOrEmpty()) return Result.success(null)
        val data = Data(request.data)
        val preloadTemplate = PreloadTemplate()
        // The data is bound before doScan, so the template already holds it when the entries are
        // scanned.
        preloadTemplate.bindWholeData(data)
        preloadTemplate.doScan(preloadList)
        return doLoadResource(preloadTemplate, preloadList)
    }

    private suspend fun doLoadResource(
        preloadTemplate: PreloadTemplate,
        preloadList: List<WKPreloadVM>
    ): Result<Any?> {
        val blockList = mutableListOf<Deferred<Result<Any?>>>()
        val interruptList = mutableListOf<Deferred<Result<Any?>>>()
        val defaultList = mutableListOf<Deferred<Result<Any?>>>()

        preloadList.forEach { vm ->
            val strategy = vm.strategy
            preloadManager[vm.type]?.let {
                try {
                    // Each entry gets a new preloader created by reflection; if creation fails,
                    // the entry is dropped. async starts the job at once, so all entries load
                    // concurrently whatever their strategy.
                    val preloader = it.newInstance()
                    support.async { preloader.preload(context, preloadTemplate, vm) }
                } catch (_: Throwable) {
                    null
                }
            }?.let {
                // Any strategy other than "interrupt" or "block", including null, goes to the
                // default list.
                when (strategy) {
                    "interrupt" -> interruptList.add(it)
                    "block" -> blockList.add(it)
                    else -> defaultList.add(it)
                }
            }
        }
        // 不阻塞，直接返回
        if (defaultList.isNotEmpty()) support.launch {
            try {
                // These results are only logged and never change the value returned.
                val resultList = defaultList.awaitAll()
                logd_console("default 队列 [${resultList.size}] 预下载结果: ${resultList.map { it.isSuccess() }}")
            } catch (_: Throwable) { }
        }
        // 存在中断策略，任一资源失败则直接返回该失败结果
        if (interruptList.isNotEmpty()) {
            val resultList = try {
                interruptList.awaitAll()
            } catch (e: Throwable) {
                // If awaitAll throws, one DOWNLOAD_FAILURE result replaces the list, so the check
                // below returns it.
                listOf(Result.failed(DSLParser.ErrorCode.DOWNLOAD_FAILURE, "try catch exception: $e"))
            }
            logd_console("interrupt 队列 [${resultList.size}] 预下载结果: ${resultList.map { it.isSuccess() }}")
            // For example, with three interrupt entries where the second fails, that failure is
            // returned and the block jobs are not awaited.
            resultList.firstOrNull { !it.isSuccess() }?.let { return it }
        }
        // 阻塞策略，所有的资源全部准备好后再返回
        if (blockList.isEmpty()) return Result.success(null)
        try {
            // The caller waits here until block jobs finish, but their failures and exceptions are
            // discarded, and success is returned either way.
            val resultList = blockList.awaitAll()
            logd_console("block 队列 [${resultList.size}] 预下载结果: ${resultList.map { it.isSuccess() }}")
        } catch (_: Throwable) {
        }
        return Result.success(null)
    }
}
