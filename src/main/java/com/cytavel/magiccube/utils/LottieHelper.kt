package com.cytavel.magiccube.utils

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Loads a card's Lottie animation from its url, cached under the url without its signature (as
 * the preloader caches it).
 */
object LottieHelper {

    /** callback gets the composition, or null when it cannot be loaded. */
    fun loadLottie(context: Context, src: String, callback: (LottieComposition?) -> Unit) {
        LottieCompositionFactory.fromUrl(context, src, com.cytavel.ui.spotlight.LottieHelper.getCacheKey(src))
            .addListener { callback(it) }
            .addFailureListener { callback(null) }
    }
}
