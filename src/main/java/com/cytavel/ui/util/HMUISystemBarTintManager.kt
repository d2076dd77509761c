/*
 * Each enable call creates its tint view on first use and afterwards only switches its visibility,
 * so the view is added to the decor view at most once per bar. The colour, drawable, resource and
 * alpha setters act only on views that already exist, so they take effect only after the matching
 * enable call with true. Both bars share setTintColor, while the drawable and alpha setters reach
 * one bar each.
 */
package com.cytavel.ui.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

/**
 * Tints the area behind a translucent status bar and navigation bar: a view of the bar's height
 * is laid over the top and the bottom of the activity's decor view.
 */
class HMUISystemBarTintManager(private val activity: Activity) {

    private val decorView = activity.window.decorView as ViewGroup
    private var statusBarTintView: View? = null
    private var navBarTintView: View? = null

    fun setStatusBarTintEnabled(enabled: Boolean) {
        // The height is read only when the view is first created; later calls reuse that view at
        // its first height.
        statusBarTintView = tintView(statusBarTintView, enabled, Gravity.TOP, HMUIStatusBarHelper.getStatusBarRHeight(activity))
    }

    fun setNavigationBarTintEnabled(enabled: Boolean) {
        navBarTintView = tintView(navBarTintView, enabled, Gravity.BOTTOM, navigationBarHeight())
    }

    fun setTintColor(color: Int) {
        statusBarTintView?.setBackgroundColor(color)
        navBarTintView?.setBackgroundColor(color)
    }

    fun setTintDrawable(drawable: Drawable?) {
        statusBarTintView?.background = drawable
    }

    fun setNavigationBarTintDrawable(drawable: Drawable?) {
        // Where the drawable has a constant state, the navigation view gets its own instance built
        // from it, so it keeps its own bounds and state apart from the status bar's drawable.
        navBarTintView?.background = drawable?.constantState?.newDrawable() ?: drawable
    }

    fun setNavigationBarTintResource(colorRes: Int) {
        navBarTintView?.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
    }

    /** [alpha] runs from 0 (clear) to 255 (opaque). */
    fun setStatusBarAlpha(alpha: Float) {
        // Example: 127.5 gives 0.5; values below 0 or above 255 are clamped to 0 or 1.
        statusBarTintView?.alpha = (alpha / 255f).coerceIn(0f, 1f)
    }

    private fun tintView(current: View?, enabled: Boolean, gravity: Int, height: Int): View? {
        if (!enabled) {
            // Disabling keeps the view attached, so enabling again reuses it; if none exists yet,
            // nothing is created and null is returned.
            current?.visibility = View.GONE
            return current
        }
        val view = current ?: View(activity).also {
            decorView.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity))
        }
        view.visibility = View.VISIBLE
        return view
    }

    private fun navigationBarHeight(): Int {
        val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // 0 when the platform has no such dimension, which leaves the bottom view zero pixels
        // high.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
