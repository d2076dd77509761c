/*
 * Turns the base web screen into a bottom-sheet pop-up. The orientation is fixed before the base
 * onCreate runs, and that onCreate in turn calls initView. initView makes the window fill the
 * screen over a transparent root, sets the height and rounded background of the container from
 * intent extras, and makes both the close button and the root view finish the activity. finish
 * plays a matching exit animation.
 */
package com.cytavel.allpay.base.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cytavel.allpay.base.R
import com.cytavel.allpay.utils.OrientationUtils
import com.cytavel.allpay.utils.getShapeDrawable

/**
 * 以底部弹窗形式展示的Web Activity
 */
class CommonWebPopActivity : CommonBaseWebActivity() {

    companion object {
        // 底部抽屉，容器高度
        const val KEY_CONTAINER_HEIGHT = "containerHeight"
        const val KEY_CORNER_RADIUS = "cornerRadius"
    }

    /**
     * Used when the extra is missing or negative. Zero is accepted as it is.
     */
    private var cornerRadius = 12
    private val rootView: View by lazy { findViewById<View>(R.id.rootView) }
    private val containerLayer: View by lazy { findViewById<View>(R.id.container_layer) }
    private val backIv: View by lazy { findViewById<View>(R.id.backIv) }
    private val closeIv: View by lazy { findViewById<View>(R.id.closeIv) }

    override fun initView() {
        cornerRadius = intent.getIntExtra(KEY_CORNER_RADIUS, 12)
        if (cornerRadius < 0) {
            cornerRadius = 12
        }
        // Removing the decor padding and setting both window dimensions to MATCH_PARENT let the
        // transparent root cover the whole screen, so only the container looks like a sheet.
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes

        rootView.setBackgroundResource(android.R.color.transparent)
        overridePendingTransition(R.anim.pay_base_dialog_enter, 0)

        // 设置容器高度
        val containerHeight = intent?.getIntExtra(KEY_CONTAINER_HEIGHT, 0) ?: 0
        // Zero, a missing extra or a negative value fills the screen. A positive value such as 800
        // is used directly as the layout height, in pixels.
        if (containerHeight <= 0) {
            containerLayer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            containerLayer.layoutParams.height = containerHeight
        }
        // The first two radius arguments get cornerRadius and the last two get 0.
        containerLayer.background = getShapeDrawable(Color.parseColor("#f7f9fa"), cornerRadius, cornerRadius, 0, 0)
        backIv.visibility = View.GONE
        closeIv.visibility = View.VISIBLE
        closeIv.setOnClickListener { finish() }
        // Taps that reach the root view close the sheet, as the close button does.
        rootView.setOnClickListener { finish()}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, because the base onCreate immediately calls
        // initView and loads the page.
        OrientationUtils.fixOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // This also runs when the base class finishes because of a missing URL, so that early exit
        // plays the exit animation too.
        overridePendingTransition(0, R.anim.pay_base_dialog_exit)
    }
}
