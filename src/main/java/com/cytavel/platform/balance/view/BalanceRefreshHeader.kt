/*
 * Pull-to-refresh header for SmartRefreshLayout that shows only an indeterminate progress bar,
 * inflated from pb_view_refresh_header and tinted once when constructed. onMoving and onFinish
 * hand straight to InternalAbstract. onInitialized and onStateChanged have empty bodies, so the
 * base class versions of those two callbacks never run. @JvmOverloads generates the constructors
 * that XML inflation and Java callers need.
 */
package com.cytavel.platform.balance.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import com.cytavel.platform.balance.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract

/**
 * Desc: 刷新头
 *
 */
class BalanceRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Resolved on first access and then cached, so it must not be read before the layout is
     * inflated in init.
     */
    private val progressBar by lazy {
        findViewById<ProgressBar>(R.id.progressBar)
    }

    init {
        // Inflation has to come before initProgressBarColor, because that call is what first reads
        // the lazy progressBar.
        LayoutInflater.from(context).inflate(R.layout.pb_view_refresh_header, this)
        initProgressBarColor()
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
    }

    override fun onInitialized(
        kernel: RefreshKernel,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        // The value returned is whatever the base class computes; nothing is added here.
        return super.onFinish(layout, success)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    private fun initProgressBarColor() {
        // Wraps one resource color in a ColorStateList, so the spinner uses the same tint in every
        // state.
        val progressTintList =
            ColorStateList.valueOf(context.resources.getColor(R.color.pb_color_0088ff))
        progressBar.indeterminateTintList = progressTintList
    }
}
