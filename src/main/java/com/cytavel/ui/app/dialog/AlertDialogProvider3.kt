/*
 * Builds an alert with an optional image on top, the title shown as the body text, and vertically
 * stacked buttons. The Builder stores the drawable in its AlertParams subclass, and create()
 * passes that params object to a new provider wrapped in HMUIAlertDialog. The two create*View
 * methods read the params back and return null for any part whose input is missing.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytavel.ui.R
import com.cytavel.ui.util.setDefaultLineSpacing

/**
 * 样例3， 带图片,带标题和按钮的alert
 * 竖向按钮样式
 */
class AlertDialogProvider3 : BaseTopicAndButtonAlertDialogProvider() {
    override fun createTopView(context: Context): View? {
        // No drawable means no top view at all, rather than an empty placeholder.
        return if (ownAlertParams.imageDrawable == null) {
            null
        } else {
            ImageView(context).apply {
                initTag(this, "tag_content_edit_text_view")
                setImageDrawable(ownAlertParams.imageDrawable)
                setPadding(0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp), 0, 0)
                // FIT_CENTER with adjustViewBounds keeps the aspect ratio, and adjustViewBounds
                // must be on for the 70dp maxWidth and maxHeight to limit the view. For example, a
                // 140x70dp image is shown at 70x35dp.
                scaleType = ImageView.ScaleType.FIT_CENTER
                adjustViewBounds = true
                maxHeight = context.resources.getDimensionPixelSize(R.dimen.hmui_size_70dp)
                maxWidth = context.resources.getDimensionPixelSize(R.dimen.hmui_size_70dp)
            }
        }
    }

    override fun createContentView(context: Context): View? {
        // The title, not a separate content field, fills the body; with no title the content area
        // is null.
        return if (alertParams.title.isNullOrEmpty()) {
            null
        } else {
            TextView(context).apply {
                initTag(this, "tag_title_text_view")
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
                )
                text = alertParams.title
                // The 16sp dimension is read as pixels and applied with COMPLEX_UNIT_PX so it is
                // not scaled twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.hmui_size_16sp).toFloat())
                setTextColor(Color.BLACK)
                gravity = if (ownAlertParams.isContentTextGravityCenter) Gravity.CENTER else Gravity.LEFT
                setDefaultLineSpacing()
            }
        }
    }

    val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var imageDrawable: Drawable? = null
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.VERTICAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        /**
         * 设置图片图标
         */
        fun setImageDrawable(imageDrawable: Drawable): AlertDialogProvider3.Builder = apply {
            (alertParams as AlertParams).imageDrawable = imageDrawable
        }

        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider3().also { it.alertParams = alertParams })
        }
    }
}
