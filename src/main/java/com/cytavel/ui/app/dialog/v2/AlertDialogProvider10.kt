/*
 * Builds an image dialog with an optional close icon below it. The Builder collects a drawable and
 * a click listener in its AlertParams subclass, and create() wraps a new provider around those
 * params. The provider's view hooks turn them into an image body and a bottom close row, and they
 * create no separate close view. After the base setup the root is made transparent, so only the
 * image and the icon show, and a tap on the close row dismisses the provider's dialog.
 */
package com.cytavel.ui.app.dialog.v2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.view.HMUINoDoubleOnClickListenerWrapper

/**
 * 图片弹窗，可在底部显示关闭按钮
 */
class AlertDialogProvider10 : BaseTopicAndButtonAlertDialogProviderV2() {

    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        var imageDrawable: Drawable? = null
        var imageClickListener: View.OnClickListener? = null
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * The setters and typedAlertParams cast alertParams to this AlertParams, so the params
         * object has to be created here.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder {
            (alertParams as AlertParams).imageDrawable = imageDrawable
            return this
        }

        fun setImageClickListener(imageClickListener: View.OnClickListener): Builder {
            (alertParams as AlertParams).imageClickListener = imageClickListener
            return this
        }

        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider10().apply {
                this.alertParams = this@Builder.alertParams
            })
        }
    }

    val typedAlertParams: AlertParams
        get() {
            return alertParams as AlertParams
        }

    override fun createContentView(context: Context): View? {
        return ImageView(context).apply {
            initTag(this, "tag_content_edit_text_view")
            setImageDrawable(typedAlertParams.imageDrawable)
            setPadding(0, 0, 0, 0)
            // adjustViewBounds lets the ImageView resize to keep the drawable's aspect ratio, and
            // the white background fills any area the drawable leaves transparent.
            adjustViewBounds = true
            setBackgroundColor(Color.WHITE)
            setOnClickListener(HMUINoDoubleOnClickListenerWrapper(typedAlertParams.imageClickListener))
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 30dp bottom margin keeps space below the image.
                bottomMargin = resources.getDimensionPixelSize(R.dimen.hmui_size_30dp)
            }
        }
    }

    /**
     * Returns null, so no separate close view exists; when showClose is set, the close icon goes
     * in the bottom view instead.
     */
    override fun createCloseView(context: Context): View? {
        return null
    }

    override fun createBottomView(context: Context): View? {
        return if (alertParams.showClose) {
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_HORIZONTAL
                val closeImageView = ImageView(context).apply {
                    initTag(this, "tag_button_close")
                    setImageResource(R.drawable.hmui_dialog_icon_close)
                }
                // The listener sits on the whole full-width row, not just on the icon, so a tap
                // anywhere across the row dismisses the dialog. Any exception from dismiss is
                // caught and printed rather than propagated.
                setOnClickListener {
                    try {
                        this@AlertDialogProvider10.dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                addView(closeImageView)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            // With showClose off there is no bottom view at all.
            null
        }
    }

    override fun onViewInit(
        context: Context,
        rootView: RelativeLayout,
        topView: View?,
        contentView: View?,
        bottomView: View?,
        closeView: View?
    ) {
        super.onViewInit(context, rootView, topView, contentView, bottomView, closeView)
        // This runs after super, so the transparent background replaces whatever background the
        // base setup applied.
        rootView.setBackgroundColor(Color.TRANSPARENT)
    }

}
