/*
 * Shows a web page as a full-screen, transparent pop-up whose content container has rounded top
 * corners and an optional fixed height, both read from intent extras. The window is stretched to
 * match the parent and the root is made transparent so the container stands out. The page closes
 * from the close icon or from a tap on the root view, with a dialog-style enter animation and a
 * matching exit animation.
 */
package com.cytavel.platform.balance.web

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.cytavel.platform.balance.R
import com.cytavel.allpay.utils.OrientationUtils

/**
 * 页面中弹框弹起式的webView页面
 */
class BalanceWebPopActivity : BalanceBaseWebActivity() {

    private var cornerRadius = -1f

    override fun initView() {
        // A missing extra yields -1, and any negative value is clamped to 0 so the corners are
        // square; for example, 12.5 is used as is and -3 becomes 0.
        cornerRadius = intent.getFloatExtra(KEY_CORNER_RADIUS, -1f)
        if (cornerRadius < 0) {
            cornerRadius = 0f
        }
        // Drops the decor padding and sizes the window to match the parent, so the transparent
        // root can cover the whole screen.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        rootView.setBackgroundResource(android.R.color.transparent)
        overridePendingTransition(R.anim.pb_base_dialog_enter, 0)

        // A zero, negative or absent height makes the container match its parent, while for
        // example 600 sets 600 pixels; the safe call skips sizing if layoutParams is null.
        val containerHeight = intent?.getIntExtra(KEY_CONTAINER_HEIGHT, 0) ?: 0

        if (containerHeight <= 0) {
            containerLayer.layoutParams?.apply { height = WindowManager.LayoutParams.MATCH_PARENT }
        } else {
            containerLayer.layoutParams?.apply { height = containerHeight }
        }

        // 圆角方式web窗口的背景，8个点 左上 右上 右下 左下
        val bg = GradientDrawable()
        bg.setColor(Color.parseColor("#f7f9fa"))
        // Only the top-left and top-right corners get the radius, and the bottom pair stays 0, so
        // the bottom corners are always square.
        bg.cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                0f, 0f,
                0f, 0f
        )
        containerLayer.background = bg
        backIv.visibility = View.GONE
        closeIv.visibility = View.VISIBLE
        closeIv.setOnClickListener { finish() }
        // Any tap that reaches the transparent root also closes the page, just like the close
        // icon.
        rootView.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OrientationUtils.fixOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish(), so the panel plays its dismiss animation
        // and the page beneath gets no entering animation.
        overridePendingTransition(0, R.anim.pb_base_dialog_exit)
    }

    companion object {
        // 圆角大小，默认number 用dimens转下就可以了
        const val KEY_CORNER_RADIUS = "cornerRadius"
        // 容器高度，小于等于0时铺满
        const val KEY_CONTAINER_HEIGHT = "containerHeight"
    }
}
