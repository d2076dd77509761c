/*
 * Adds a LottieAnimationView extension that fetches a composition from a URL, cached under the
 * signature-free key from LottieHelper.getCacheKey. On success it sets the composition on the
 * view, loops it forever and starts playing.
 */
@file:JvmName("LottieHelperKt")

package com.cytavel.ui.spotlight

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask

fun LottieAnimationView.loadUrlCache(url: String?): LottieTask<LottieComposition>? {
    return url?.let {
        try {
            LottieCompositionFactory.fromUrl(context, it, LottieHelper.getCacheKey(it)).apply {
                addListener {
                    setComposition(it)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
            }.apply {
                setFailureListener { throwable -> throwable.printStackTrace() }
                addFailureListener { throwable -> throwable.printStackTrace() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
