/*
 * Preloads one image entry: its source is bound through the preload template, then the host image
 * loader's callback-based preload is turned into a suspend call whose outcome becomes a Result.
 */
package com.cytavel.magiccube.v2.preload.v2

import android.content.Context
import com.cytavel.magiccube.model.Result
import com.cytavel.magiccube.model.contractmodel.WKPreloadVM
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.WKPreloadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Puts an image in the host image loader's cache, at its own size.
 */
internal class WKImageResourcePreloader : IWKInnerResourcePreloader {

    override suspend fun preload(context: Context, preloadTemplate: PreloadTemplate, vm: WKPreloadVM): Result<Any?> {
        // Nothing to load counts as success, as for Lottie.
        val src = preloadTemplate.getValue(vm.src).stringValue()
        if (src.isNullOrBlank()) return Result.success(null)
        // With no image loader set in MagicCube, the entry fails as a download failure.
        val loader = MagicCube.getImageLoader()
            ?: return Result.failed(DSLParser.ErrorCode.DOWNLOAD_FAILURE, "no image loader")
        // A callback that comes after cancellation, or after an earlier callback, is ignored
        // through isActive, since resuming a continuation twice throws.
        val loaded = suspendCancellableCoroutine { continuation ->
            loader.preload(context, src, 0, 0, object : WKPreloadCallback {
                override fun onSuccess() {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onFailed() {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
        return if (loaded) Result.success(null) else Result.failed(DSLParser.ErrorCode.DOWNLOAD_FAILURE, "图片预加载失败")
    }
}
