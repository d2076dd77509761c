/*
 * Builds the body of a topic-and-button alert whose buttons sit side by side. A Builder fills an
 * AlertParams with content text and a text size, and create() hands that same params object to a
 * fresh provider inside an HMUIAlertDialog. createContentView later reads the params back and
 * builds either a styled TextView or, when there is no text, a blank ImageView spacer. The casts
 * to AlertParams only hold when the params came from this Builder's createAlertParams.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytavel.ui.R
import com.cytavel.ui.util.setDefaultLineSpacing

/**
 * 带内容文本和按钮的alert，无内容文本时以空白图片占位
 * 横向按钮样式
 */
open class AlertDialogProvider1_2_4_X : BaseTopicAndButtonAlertDialogProvider() {
    override fun createContentView(context: Context): View? {
        // Null or empty text yields an ImageView with no image; its only role is 20dp of bottom
        // padding, which keeps vertical space where the text would be.
        return if (ownAlertParams.contentText.isNullOrEmpty()) {
            ImageView(context).apply {
                setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp))
            }
        } else {
            TextView(context).apply {
                initTag(this, "tag_content_text_view")
                text = ownAlertParams.contentText
                // contentTextSize is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a
                // second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ownAlertParams.contentTextSize.toFloat())
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_5A6066))
                gravity = if (ownAlertParams.isContentTextGravityCenter) Gravity.CENTER else Gravity.LEFT
                typeface = Typeface.DEFAULT
                setDefaultLineSpacing()
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp)
                )
            }
        }
    }

    private val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            // Horizontal buttons are the defining style here. The text size default is resolved
            // from the 14sp dimension, so AlertParams' own default of 0 is never used through this
            // Builder.
            setButtonOrientation(LinearLayout.HORIZONTAL)
            (alertParams as AlertParams).contentTextSize = context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        /**
         * 设置内容文本
         */
        fun setContentText(charSequence: CharSequence): AlertDialogProvider1_2_4_X.Builder = apply {
            (alertParams as AlertParams).contentText = charSequence
        }


        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider1_2_4_X().also { it.alertParams = alertParams })
        }
    }

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        /**
         * 内容文本
         */
        var contentText: CharSequence? = null

        /**
         * 内容文本大小
         */
        var contentTextSize: Int = 0
    }
}
