/*
 * A pull-to-refresh header for SmartRefreshLayout that shows only an indeterminate progress bar.
 * Its layout is inflated into the header itself on construction, and the bar is tinted once. The
 * overridden lifecycle callbacks either do nothing or defer to the base class.
 */
package com.cytavel.library.lego.service.page

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar

import com.cytavel.library.lego.service.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract

class LegoRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InternalAbstract(
    context,
    attrs,
    defStyleAttr
), RefreshHeader {

    var progressBar: ProgressBar? = null

    init {
        // This view is passed as the root, so the layout's children become the header's children
        // and findViewById below can find progressBar.
        LayoutInflater.from(context).inflate(R.layout.lego_refresh_header, this)
        progressBar = findViewById(R.id.progressBar)
        initProgressBarColor()
    }

    /**
     * Empty: the header keeps no reference to the refresh kernel.
     */
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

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

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return super.onFinish(layout, success)
    }

    /**
     * Empty: the spinner does not change with refresh state changes.
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {

    }

    /**
     * 设置 loading 颜色
     */
    private fun initProgressBarColor() {
        // One colour is used for every state of the indeterminate tint.
        val colorStateList =
            ColorStateList.valueOf(context.resources.getColor(R.color.lego_color_008bff))
        progressBar?.indeterminateTintList = colorStateList
    }
}
