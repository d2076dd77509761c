/*
 * Builds an alert dialog that stacks an optional image above a title, with vertically arranged
 * buttons. The Builder stores the drawable in its AlertParams, and create() passes that object to
 * a new provider inside HMUIAlertDialog. The provider turns the drawable into the top view and the
 * base title into the content view. It returns null for either one when its input is missing.
 */
package com.cytavel.ui.app.dialog.v2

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
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.util.setDefaultLineSpacing

/**
 * @des 图片、标题和按钮布局类型弹框。
 * 增加了属性：[AlertParams.imageDrawable]
 */
class AlertDialogProvider3 : BaseTopicAndButtonAlertDialogProviderV2() {


    /*标题：以TextView展示标题*/
    override fun createContentView(context: Context): View? {
        val title = alertParams.title
        // A null or empty title yields no content view at all, even if an image is set.
        if (title.isNullOrEmpty()) return null
        return TextView(context).apply {
            initTag(this, "tag_title_text_view")
            setPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
            )
            text = alertParams.title
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources
                    .getDimensionPixelSize(R.dimen.hmui_size_16sp).toFloat()
            )
            setTextColor(Color.BLACK)
            // Alignment comes from the base flag isContentTextGravityCenter, applied here to the
            // title rather than to any secondary text.
            gravity = if (ownAlertParams.isContentTextGravityCenter) Gravity.CENTER else Gravity.LEFT
            setDefaultLineSpacing(this@apply)

        }
    }

    override fun createTopView(context: Context): View? {
        if (ownAlertParams.imageDrawable == null) return null
        return ImageView(context).apply {
            initTag(this, "tag_content_edit_text_view")
            setImageDrawable(ownAlertParams.imageDrawable)
            setPadding(
                0,
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                0,
                0
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            // adjustViewBounds must be true for the 70dp maxWidth and maxHeight below to take
            // effect. With FIT_CENTER, a larger image is scaled down inside that box and keeps its
            // aspect ratio.
            adjustViewBounds = true
            maxHeight = context.resources.getDimensionPixelSize(R.dimen.hmui_size_70dp)
            maxWidth = context.resources.getDimensionPixelSize(R.dimen.hmui_size_70dp)
        }

    }

    /**
     * This cast throws ClassCastException unless alertParams is this class's AlertParams, as
     * produced by this Builder's createAlertParams.
     */
    val ownAlertParams: AlertParams
        get() = alertParams as AlertParams


    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {

        /*图片*/
        var imageDrawable: Drawable? = null
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        init {
            // Buttons are stacked vertically by default; the base builder's setButtonOrientation
            // can still change this later.
            setButtonOrientation(LinearLayout.VERTICAL)
        }


        fun setImageDrawable(imageDrawable: Drawable): Builder {
            val params = alertParams as AlertParams
            params.imageDrawable = imageDrawable
            return this
        }

        override fun create(): HMUIAlertDialog {
            val provider = AlertDialogProvider3()
            // The provider receives the builder's own params object, not a copy.
            provider.alertParams = alertParams
            return HMUIAlertDialog(context, provider)
        }


    }
}
