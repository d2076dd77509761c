/*
 * Preloads a Lottie animation named by a preload template. The source url comes from resolving the
 * view model's src against the template. It is fetched through LottieCompositionFactory with a
 * cache key from LottieHelper. The callback-based load task is bridged into a suspend call. A
 * blank source counts as success with nothing to do, and a loaded composition gives success with
 * null data. A failure callback, a null composition or any non-cancellation throwable gives a
 * DOWNLOAD_FAILURE result.
 */
package com.cytavel.magiccube.v2.preload.v2

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.cytavel.magiccube.model.Result
import com.cytavel.magiccube.model.contractmodel.WKPreloadVM
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.ui.spotlight.LottieHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class WKLottieResourcePreloader : IWKInnerResourcePreloader {

    private suspend fun preloadLottieWithSuspend(
        context: Context,
        template: PreloadTemplate,
        vm: WKPreloadVM,
    ): Result<Any?> {
        val src = template.getValue(vm.src).stringValue()
        // A null or blank source is treated as nothing to preload, not as an error.
        if (src.isNullOrBlank()) {
            return Result.success(null)
        }
        return try {
            val composition = suspendCancellableCoroutine<LottieComposition?> { continuation ->
                // 成功与失败回调只恢复一次协程
                var resumed = false
                val task = LottieCompositionFactory.fromUrl(context, src, LottieHelper.getCacheKey(src))
                task.addListener { loaded ->
                    if (!resumed) {
                        resumed = true
                        continuation.resume(loaded)
                    }
                }
                task.addFailureListener {
                    if (!resumed) {
                        resumed = true
                        continuation.resume(null)
                    }
                }
            }
            if (composition != null) {
                // The composition itself is discarded, so callers only learn whether the load
                // worked.
                Result.success(null)
            } else {
                Result.failed(DSLParser.ErrorCode.DOWNLOAD_FAILURE, "Lottie 预加载失败")
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch-all below does not turn a cancelled coroutine
            // into an ordinary failure result.
            throw e
        } catch (e: Throwable) {
            Result.failed(DSLParser.ErrorCode.DOWNLOAD_FAILURE, "Lottie 预加载失败")
        }
    }

    override suspend fun preload(
        context: Context,
        preloadTemplate: PreloadTemplate,
        vm: WKPreloadVM
    ): Result<Any?> {
        return preloadLottieWithSuspend(context, preloadTemplate, vm)
    }

}
