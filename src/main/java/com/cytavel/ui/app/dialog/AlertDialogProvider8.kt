/*
 * Builds an alert dialog whose content view shows body text above a full-width image, with
 * horizontal buttons by default. The nested Builder creates this class's AlertParams and stores
 * the text and drawable there through its setters. Its create() hands those params to a new
 * AlertDialogProvider8 inside an HMUIAlertDialog. createContentView then reads them back through
 * the private ownAlertParams cast, so the params must come from this Builder.
 */
package com.cytavel.ui.app.dialog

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
import com.cytavel.ui.util.setDefaultLineSpacing

internal open class AlertDialogProvider8 : BaseTopicAndButtonAlertDialogProvider() {

    open class Builder(context: Context) : com.cytavel.ui.app.dialog.BaseTopicAndButtonAlertDialogProvider.Builder(context) {

        /**
         * Runs at builder construction, so horizontal buttons are the starting orientation before
         * any caller setter.
         */
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertDialogProvider8.AlertParams()
        }

        fun setContentText(charSequence: CharSequence): Builder {
            (alertParams as AlertDialogProvider8.AlertParams).contentText = charSequence
            return this
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder {
            (alertParams as AlertDialogProvider8.AlertParams).imageDrawable = imageDrawable
            return this
        }

        /**
         * Creates a new provider on each call and carries this builder's params into it.
         */
        override fun create(): HMUIAlertDialog {
            val provider = AlertDialogProvider8().apply {
                alertParams = this@Builder.alertParams
            }
            return HMUIAlertDialog(context, provider)
        }
    }

    /**
     * Both views are always added, even when the text or drawable is null, so an empty text view
     * and a drawable-less image view still take up their padding.
     */
    override fun createContentView(context: Context): View? {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val contentTextView = TextView(context)
        contentTextView.initTag("tag_content_text_view")
        contentTextView.text = ownAlertParams.contentText
        // The pixel size from getDimensionPixelSize is applied with COMPLEX_UNIT_PX so that it is
        // not scaled again.
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
        contentTextView.setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_666666))
        contentTextView.typeface = Typeface.DEFAULT
        contentTextView.setDefaultLineSpacing()
        contentTextView.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp)
        )
        // The text is added first, so it sits above the image in the vertical layout; both fill
        // the width.
        layout.addView(contentTextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val imageView = ImageView(context)
        imageView.initTag("tag_content_edit_text_view")
        imageView.setImageDrawable(ownAlertParams.imageDrawable)
        // FIT_XY with adjustViewBounds and full width stretches the image across the width while
        // its height follows the aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.adjustViewBounds = true
        imageView.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                0,
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
        )
        layout.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        return layout
    }

    /**
     * Throws ClassCastException if the params are not this class's AlertParams type.
     */
    private val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var contentText: CharSequence? = null
        var imageDrawable: Drawable? = null
    }
}
