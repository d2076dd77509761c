/*
 * Builds an alert dialog that shows an optional secondary text between the base title and the
 * buttons. The Builder fills one AlertParams object, setting horizontal buttons and a 14sp default
 * text size. create() hands that same object to a new provider wrapped in HMUIAlertDialog. When
 * the content view is requested, the provider reads contentText from those params and returns
 * either a styled text view or an empty spacer.
 */
package com.cytavel.ui.app.dialog.v2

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
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.util.setDefaultLineSpacing

/**
 * @des 标题和按钮布局类型弹框-带二级文本。增加了属性：[AlertParams.contentText]、[AlertParams.contentTextSize]
 */
open class AlertDialogProvider1_2_4_X : BaseTopicAndButtonAlertDialogProviderV2() {

    override fun createContentView(context: Context): View? {
        val string = ownAlertParams.contentText
        // With no text, an ImageView holding no image and only a 20dp bottom padding takes the
        // text's place, so a gap still separates the title from the buttons.
        return if (string.isNullOrEmpty()) {
            ImageView(context).apply {
                setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp))
            }
        } else {
            TextView(context).apply {
                initTag(this, "tag_content_text_view")
                text = ownAlertParams.contentText
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ownAlertParams.contentTextSize.toFloat())
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_5A6066))
                // The line count is only known after layout, so alignment is set in a posted
                // callback. One line is centred; two or more are left aligned.
                post {
                    if (lineCount == 1) {
                        gravity = Gravity.CENTER
                    } else {
                        gravity = Gravity.LEFT
                    }
                }
                typeface = Typeface.DEFAULT
                setDefaultLineSpacing(this@apply)

                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp)
                )
            }
        }

    }


    /**
     * This cast throws ClassCastException unless alertParams holds this class's AlertParams, such
     * as the one created by this Builder.
     */
    private val ownAlertParams: AlertParams
        get() = alertParams as AlertParams


    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {

        /*二级文本*/
        var contentText: CharSequence? = null

        /*二级文本字体大小，单位px*/
        var contentTextSize: Int = 0
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        /**
         * This relies on alertParams already being the instance from createAlertParams, or the
         * cast fails. The size is stored in pixels to match the COMPLEX_UNIT_PX call in
         * createContentView.
         */
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
            val resources = context.resources
            val alertDialogParams= alertParams as AlertParams
            alertDialogParams.contentTextSize = resources.getDimensionPixelSize(R.dimen.hmui_size_14sp)
        }

        fun setContentText(charSequence: CharSequence): Builder {
            val params = alertParams as AlertParams
            params.contentText = charSequence
            return this
        }

        override fun create(): HMUIAlertDialog {
            val provider = AlertDialogProvider1_2_4_X()
            // The provider shares the builder's params object rather than a copy.
            provider.alertParams = alertParams
            return HMUIAlertDialog(context, provider)
        }

    }
}
