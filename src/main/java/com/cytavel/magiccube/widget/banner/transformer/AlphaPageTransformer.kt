package com.cytavel.magiccube.widget.banner.transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/** Fades pages as they leave the center: the centered page is opaque, its neighbours at minAlpha. */
class AlphaPageTransformer(private var minAlpha: Float) : ViewPager2.PageTransformer {

    fun setAlphaValue(minAlpha: Float) {
        this.minAlpha = minAlpha
    }

    override fun transformPage(page: View, position: Float) {
        page.alpha = minAlpha + (1 - minAlpha) * (1 - abs(position).coerceAtMost(1f))
    }
}
