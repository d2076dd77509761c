/*
 * Builds an alert dialog body with an optional image above an optional bold title and optional
 * body text, with the buttons laid out horizontally. The Builder writes the image, the fill mode
 * and the text into its own AlertParams subclass. create() hands that params object to a fresh
 * provider, which is wrapped in an HMUIAlertDialog. The provider reads everything back through
 * ownAlertParams: createTopView turns the drawable into a full-width image or a centred 64dp icon,
 * and createContentView stacks the title and text, adding each only when it is non-empty.
 */
package com.cytavel.ui.app.dialog.v2

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.util.setDefaultLineSpacing

class AlertDialogProvider6_7 : BaseTopicAndButtonAlertDialogProviderV2() {

    /**
     * Adds the image, the full-width flag and the text under the title; these stay null or false
     * until the matching builder setter is called.
     */
    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        var imageDrawable: Drawable? = null

        var isImageFill = false

        var contentText: CharSequence? = null
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {

        init {
            // Runs when the builder is constructed, before any caller setter, so side-by-side
            // buttons are the starting orientation.
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * Must return this class's AlertParams, because the setters and ownAlertParams cast to it
         * and would throw ClassCastException on the base type.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertDialogProvider6_7.AlertParams()
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder {
            (alertParams as AlertParams).imageDrawable = imageDrawable
            return this
        }

        fun setImageFillWidth(isImageFill: Boolean): Builder {
            (alertParams as AlertParams).isImageFill = isImageFill
            return this
        }

        fun setContentText(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).contentText = charSequence
            return this
        }

        override fun create(): HMUIAlertDialog {
            // The builder's alertParams is assigned inside apply, so the provider already holds it
            // when HMUIAlertDialog receives it.
            return HMUIAlertDialog(context, AlertDialogProvider6_7().apply { alertParams = this@Builder.alertParams })
        }
    }

    override fun createTopView(context: Context): View? {
        // With no drawable there is no top view at all, whatever isImageFill says.
        if (ownAlertParams.imageDrawable == null) {
            return null
        }

        // In fill mode the image takes the parent's full width. Because adjustViewBounds is on and
        // the height is wrap-content, its height follows the drawable's aspect ratio.
        if (ownAlertParams.isImageFill) {
            val imageView = ImageView(context)
            imageView.initTag("tag_content_edit_text_view")
            // A let is needed because ownAlertParams is a computed getter, so the null check above
            // does not smart-cast imageDrawable.
            ownAlertParams.imageDrawable?.let {
                imageView.setImageDrawable(it)
            }
            // Only the 15dp bottom padding is set, so the image runs edge to edge horizontally.
            imageView.setPadding(
                0,
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
            )
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.adjustViewBounds = true
            imageView.layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            return imageView

        } else {
            // In icon mode a fixed 64dp by 64dp image is centred in a vertical wrapper, and FIT_XY
            // stretches the drawable to that square whatever its own ratio.
            val rootLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }
            val imageView = ImageView(context).apply {
                setImageDrawable(ownAlertParams.imageDrawable)
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_64dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_64dp)
                )
            }
            rootLayout.gravity = Gravity.CENTER
            // This is half of the 24dp dimension in whole pixels; for example, if 24dp resolves to
            // 63px, integer division gives a 31px margin.
            val bottomMargin = context.resources
                .getDimensionPixelSize(R.dimen.hmui_size_24dp) / 2
            (imageView.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, bottomMargin)
            rootLayout.addView(imageView)
            return rootLayout
        }
    }


    override fun createContentView(context: Context): View {
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The title is skipped when it is null or empty; if the content text is also empty, the
        // method returns an empty LinearLayout.
        if (!ownAlertParams.title.isNullOrEmpty()) {
            val topicTextView = TextView(context).apply {
                initTag("tag_title_text_view")
                if (ownAlertParams.contentText.isNullOrEmpty()) {
                    setPadding(
                        context.resources.getDimensionPixelSize(
                            R.dimen.hmui_size_24dp
                        ),
                        0,
                        context.resources.getDimensionPixelSize(
                            R.dimen.hmui_size_24dp
                        ),
                        context.resources.getDimensionPixelSize(
                            R.dimen.hmui_size_20dp
                        )
                    )
                } else {
                    setPadding(
                        context.resources.getDimensionPixelSize(
                            R.dimen.hmui_size_24dp
                        ),
                        0,
                        context.resources.getDimensionPixelSize(
                            R.dimen.hmui_size_24dp
                        ),
                        context.resources.getDimensionPixelSize(
                            R.dimen.hmui_size_20dp
                        )
                    )
                }

                paint.isFakeBoldText = true
                setText(ownAlertParams.title)
                // getDimensionPixelSize has already turned the sp value into pixels, so passing
                // COMPLEX_UNIT_PX keeps it from being scaled a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_18sp).toFloat()
                )
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_1A242729))
                gravity = Gravity.CENTER
                setDefaultLineSpacing()

            }
            rootLayout.addView(topicTextView)
        }

        if (!ownAlertParams.contentText.isNullOrEmpty()) {
            val contentTextView = TextView(context).apply {
                initTag("tag_content_text_view")
                text = ownAlertParams.contentText
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat()
                )
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_5A6066))
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT
                setDefaultLineSpacing()
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                )
            }
            rootLayout.addView(contentTextView)
        }

        return rootLayout
    }


    /**
     * Re-casts alertParams on every read, so it reflects whatever params object the provider holds
     * at that moment.
     */
    val ownAlertParams: AlertParams
        get() = alertParams as AlertParams


}
