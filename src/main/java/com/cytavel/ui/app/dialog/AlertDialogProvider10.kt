/*
 * Shows a dialog whose content is a single image on a transparent root, with an optional close row
 * below it in place of a separate close view. The Builder puts the drawable and the click listener
 * into its AlertParams, and create() hands that object to a new provider. The create*View methods
 * then read it back through dialogAlertParams. The Builder sets the button orientation to
 * horizontal when it is constructed.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.cytavel.ui.R
import com.cytavel.ui.view.HMUINoDoubleOnClickListenerWrapper

/**
 * 纯图片内容弹框
 */
class AlertDialogProvider10 : BaseTopicAndButtonAlertDialogProvider() {

    override fun createContentView(context: Context): View {
        val contentView = ImageView(context).apply {
            initTag(this, "tag_content_edit_text_view")
            setImageDrawable(dialogAlertParams.imageDrawable)
            setPadding(0, 0, 0, 0)
            // adjustViewBounds lets the view resize its bounds to keep the drawable's aspect
            // ratio. The white background sits behind the image, because onViewInit makes the root
            // transparent.
            adjustViewBounds = true
            setBackgroundColor(Color.WHITE)
            // The listener from the params is handed to HMUINoDoubleOnClickListenerWrapper rather
            // than set on the view directly, so a click reaches it only through that wrapper.
            setOnClickListener(HMUINoDoubleOnClickListenerWrapper(dialogAlertParams.imageClickListener))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The bottom margin leaves hmui_size_30dp of space under the image, above any
                // close row.
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp)
            }
        }
        return contentView
    }

    override fun createBottomView(context: Context): View? {
        // When showClose is false no bottom view is built at all, and the dialog shows only the
        // image.
        return if (alertParams.showClose) {
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(ImageView(context).apply {
                    initTag(this, "tag_button_close")
                    setImageResource(R.drawable.hmui_dialog_icon_close)
                }.also {
                    // Inside also this call has no it receiver, so it resolves to the enclosing
                    // LinearLayout. The whole full-width row therefore dismisses the dialog. Any
                    // exception from dismiss is printed and swallowed.
                    setOnClickListener {
                        try {
                            dialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            null
        }
    }

    override fun onViewInit(
        context: Context, rootView: RelativeLayout,
        topView: View?, contentView: View?, bottomView: View?,
        closeView: View?
    ) {
        super.onViewInit(context, rootView, topView, contentView, bottomView, closeView)
        // This runs after the base setup, so the transparent background replaces any background
        // the base applied to rootView.
        rootView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun createCloseView(context: Context): View? {
        // No separate close view is made; when showClose is set, the close control is the bottom
        // row.
        return null
    }

    /**
     * The cast holds only when alertParams is this class's AlertParams, which Builder.create
     * guarantees by passing the params from createAlertParams.
     */
    val dialogAlertParams: AlertParams
        get() {
            return alertParams as AlertParams
        }

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var imageDrawable: Drawable? = null
        var imageClickListener: View.OnClickListener? = null
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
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
            // The new provider shares the Builder's params object rather than receiving a separate
            // one.
            return HMUIAlertDialog(context, AlertDialogProvider10().also { it.alertParams = alertParams })
        }
    }
}
