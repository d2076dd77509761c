package com.cytavel.magiccube.v2.preload.v2

import android.content.Context
import com.cytavel.magiccube.model.Result
import com.cytavel.magiccube.model.contractmodel.WKPreloadVM

/**
 * Fetches one preload entry of a style's configuration; made by WKUrlPreloadService by its type.
 */
internal interface IWKInnerResourcePreloader {
    suspend fun preload(context: Context, preloadTemplate: PreloadTemplate, vm: WKPreloadVM): Result<Any?>
}
