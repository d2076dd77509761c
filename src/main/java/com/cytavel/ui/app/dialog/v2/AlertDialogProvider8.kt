/*
 * Builds an alert dialog body with optional body text above an image, with the buttons laid out
 * horizontally. The Builder stores the text and the drawable in its own AlertParams subclass.
 * create() passes that params object to a new provider, which is wrapped in an HMUIAlertDialog.
 * createContentView reads them back through ownAlertParams; it adds the text view only when there
 * is text, but always adds the image view.
 */
package com.cytavel.ui.app.dialog.v2

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.util.setDefaultLineSpacing

open class AlertDialogProvider8 : BaseTopicAndButtonAlertDialogProviderV2() {

    /**
     * Both fields stay null until the matching builder setter is called.
     */
    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        var imageDrawable: Drawable? = null

        var contentText: CharSequence? = null
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {

        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            // Must return this class's AlertParams, because the setters and ownAlertParams cast to
            // it.
            return AlertParams()
        }

        fun setContentText(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).contentText = charSequence
            return this
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder {
            (alertParams as AlertParams).imageDrawable = imageDrawable
            return this
        }

        override fun create(): HMUIAlertDialog {
            // Each call builds a new provider that receives the builder's current alertParams
            // before the dialog is constructed.
            return HMUIAlertDialog(context, AlertDialogProvider8().apply { alertParams = this@Builder.alertParams })
        }
    }


    override fun createContentView(context: Context): View {
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        if (!ownAlertParams.contentText.isNullOrEmpty()) {
            val textView = TextView(context).apply {
                initTag("tag_content_text_view")
                text = ownAlertParams.contentText
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat()
                )
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_666666))
                typeface = Typeface.DEFAULT
                setDefaultLineSpacing()
                // The text has 24dp at the sides and 16dp above but nothing below, so the gap
                // before the image comes only from the image's top padding.
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    0
                )
            }
            rootLayout.addView(
                textView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }


        // This view is added even when imageDrawable is null; it then shows nothing, and only its
        // padding takes up space.
        val imageView = ImageView(context)

        val imageTopPadding = context.resources
            .getDimensionPixelSize(R.dimen.hmui_size_12dp)
        // With no text above, the image gets a 16dp top gap, matching the text's own top padding;
        // after text it gets 12dp instead.
        val imagePadding =
            if (ownAlertParams.contentText.isNullOrEmpty()) context.resources.getDimensionPixelSize(
                R.dimen.hmui_size_16dp
            ) else imageTopPadding

        imageView.initTag("tag_content_edit_text_view")
        imageView.setImageDrawable(ownAlertParams.imageDrawable)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // Together with the match-parent width and wrap-content height, adjustViewBounds lets the
        // image height follow the drawable's aspect ratio inside the 24dp side padding.
        imageView.adjustViewBounds = true
        imageView.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
            imagePadding,
            context.resources.getDimensionPixelSize(
                R.dimen.hmui_size_24dp
            ),
            context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp)
        )
        rootLayout.addView(
            imageView, LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return rootLayout
    }

    private val ownAlertParams: AlertParams
        get() = alertParams as AlertParams
}
