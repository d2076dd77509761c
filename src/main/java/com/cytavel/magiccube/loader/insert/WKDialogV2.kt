/*
 * Full-screen AlertDialog that shows an already built MagicBoxLayout. It is meant to be created
 * through newInstance, which sets the layout before onCreate reads it. onCreate first detaches the
 * layout from any earlier parent. It then wraps the layout in a full-screen container, placed by
 * the loader param's gravity. Finally it applies the cancel, dim and transparent-window settings.
 * show does nothing when the owning activity is no longer alive.
 */
package com.cytavel.magiccube.loader.insert

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.cytavel.library_magiccube.R
import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.WKDeviceHelper
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.widget.MagicBoxLayout

class WKDialogV2(context: Activity, private val params: WKLoaderParam, themeId: Int = 0) : AlertDialog(context, themeId) {

    /**
     * Set only by newInstance, so a dialog built with the constructor fails in onCreate.
     */
    private lateinit var magicBoxLayout : MagicBoxLayout;

    companion object {
        fun newInstance(activity: Activity, view: MagicBoxLayout, params: WKLoaderParam): WKDialogV2 {
            return WKDialogV2(activity, params, R.style.MagicBox_FullscreenDialogStyle).apply {
                magicBoxLayout = view
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate because window features must be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (!WKDeviceHelper.isMIUIV10()) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val container = FrameLayout(context)
        (magicBoxLayout.parent as? ViewGroup)?.removeView(magicBoxLayout)
        val insertRootView = magicBoxLayout.getChildAt(0)
        //这里消费click事件，否则会响应container的事件，导致点击广告也会dismiss
        magicBoxLayout.setOnClickListener { }
        // Takes the first child's size, or WRAP_CONTENT if there is no child or no layout params.
        // For example, width 300 with height MATCH_PARENT gives a 300 by MATCH_PARENT slot.
        val width = insertRootView?.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val height = insertRootView?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val params = FrameLayout.LayoutParams(width, height)
        // The local params shadows the field, so the loader param is reached through this.params.
        params.gravity = this.params.gravity
        container.addView(magicBoxLayout, params)
        setContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Only taps on the empty container area reach this listener, because the layout consumes
        // its own clicks.
        if (this.params.canceledOnTouchOutside) {
            container.setOnClickListener {
                dismiss()
            }
        }
        showHistoryAnimation()
    }

    /**
     * Applies the cancel rules, the dim amount and a full-screen window with no margins.
     */
    private fun showHistoryAnimation() {
        setCancelable(this.params.cancelable)
        setCanceledOnTouchOutside(this.params.canceledOnTouchOutside)
        window?.let { win ->
            win.setGravity(Gravity.CENTER)
            val lp = win.attributes
            lp.dimAmount = this.params.dimAmount
            lp.horizontalMargin = 0.0f
            lp.verticalMargin = 0.0f
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            win.attributes = lp
            // FLAG_DIM_BEHIND is what makes the dimAmount set above take effect.
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // A transparent background with a zero inset lets the container fill the whole window.
            win.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0))
        }
    }

    override fun show() {
        // Skips showing when the activity behind the context is no longer alive, and other
        // failures of super.show go to tryCatch.
        if (!ActivityUtils.isActivityAliveByContext(context)) {
            return
        }
        tryCatch {
            super.show()
        }
    }
}
