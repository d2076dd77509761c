package com.cytavel.magiccube.widget.banner.transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/** Shrinks pages about their center as they leave it: the centered page at 1, its neighbours at minScale. */
class ScaleInTransformer(private var minScale: Float) : ViewPager2.PageTransformer {

    fun setMinScale(minScale: Float) {
        this.minScale = minScale
    }

    override fun transformPage(page: View, position: Float) {
        page.pivotX = page.width / 2f
        page.pivotY = page.height / 2f
        val scale = minScale + (1 - minScale) * (1 - abs(position).coerceAtMost(1f))
        page.scaleX = scale
        page.scaleY = scale
    }
}
