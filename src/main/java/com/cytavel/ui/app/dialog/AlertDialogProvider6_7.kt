/*
 * Builds an alert dialog whose optional image sits in the top view and whose title and body text
 * stack in the content view, with horizontal buttons by default. The nested Builder creates this
 * class's AlertParams and fills it through its setters. Its create() passes those params to a new
 * provider wrapped in an HMUIAlertDialog. createTopView and createContentView read the params
 * through ownAlertParams, so they depend on the params having come from that Builder.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Color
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
import com.cytavel.ui.util.setDefaultLineSpacing

/**
 * Provider for a dialog with an optional image above a title and body text. Its params must come
 * from this class's Builder, because every read goes through the cast in ownAlertParams.
 */
internal class AlertDialogProvider6_7 : BaseTopicAndButtonAlertDialogProvider() {

    open class Builder(context: Context) : com.cytavel.ui.app.dialog.BaseTopicAndButtonAlertDialogProvider.Builder(context) {

        /**
         * Runs when the builder is constructed, so horizontal is the orientation already in place
         * before any caller setter runs.
         */
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * Overridden so the setters below, and ownAlertParams, can cast the params to this subclass
         * without failing.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertDialogProvider6_7.AlertParams()
        }

        /**
         * Whether a drawable is set decides whether createTopView produces an image view at all.
         */
        fun setImageDrawable(imageDrawable: Drawable): Builder {
            (alertParams as AlertDialogProvider6_7.AlertParams).imageDrawable = imageDrawable
            return this
        }

        /**
         * Chooses between the stretched full-width layout and the centred, size-bounded layout in
         * createTopView; it is false unless set.
         */
        fun setImageFillWidth(isImageFill: Boolean): Builder {
            (alertParams as AlertDialogProvider6_7.AlertParams).isImageFill = isImageFill
            return this
        }

        fun setContentText(charSequence: CharSequence): Builder {
            (alertParams as AlertDialogProvider6_7.AlertParams).contentText = charSequence
            return this
        }

        /**
         * Builds a fresh provider on each call and gives it this builder's params, whose type
         * comes from createAlertParams, so the provider's casts succeed.
         */
        override fun create(): HMUIAlertDialog {
            val provider = AlertDialogProvider6_7().apply {
                alertParams = this@Builder.alertParams
            }
            return HMUIAlertDialog(context, provider)
        }
    }

    /**
     * Builds the image view shown above the text, or returns null so there is no top view when no
     * drawable was set.
     */
    override fun createTopView(context: Context): View? {
        if (ownAlertParams.imageDrawable == null) return null
        val imageView = ImageView(context)
        imageView.initTag("tag_content_edit_text_view")
        // In fill mode the image spans the full width with FIT_XY, and adjustViewBounds lets the
        // height follow the drawable's aspect ratio; only a 15dp bottom gap is added.
        if (ownAlertParams.isImageFill) {
            ownAlertParams.imageDrawable?.let {
                imageView.setImageDrawable(it)
            }
            imageView.setPadding(0, 0, 0, imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp))
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.adjustViewBounds = true
            imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        } else {
            // Otherwise the image stays at its own size, kept between 70dp and 140dp on each side
            // and fitted centred within those bounds, with 20dp above and 15dp below.
            imageView.setImageDrawable(ownAlertParams.imageDrawable)
            imageView.setPadding(0, imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp), 0, imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp))
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.adjustViewBounds = true
            imageView.minimumWidth = imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_70dp)
            imageView.minimumHeight = imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_70dp)
            imageView.maxHeight = imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_140dp)
            imageView.maxWidth = imageView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_140dp)
        }
        return imageView
    }

    /**
     * Stacks the title and body vertically. Each is added only when its text is non-empty, so with
     * neither set an empty layout is returned rather than null.
     */
    override fun createContentView(context: Context): View? {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        if (!ownAlertParams.title.isNullOrEmpty()) {
            val titleTextView = TextView(context)
            titleTextView.initTag("tag_title_text_view")
            // Padding depends on whether body text follows. A title alone gets 25dp on each side
            // and 15dp below. A title with a body gets 30dp on each side and only 10dp below,
            // because the body adds its own 15dp of bottom padding.
            if (ownAlertParams.contentText.isNullOrEmpty()) {
                titleTextView.setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_25dp), 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_25dp), context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp))
            } else {
                titleTextView.setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp), 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_30dp), context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp))
            }
            titleTextView.text = ownAlertParams.title
            // getDimensionPixelSize has already converted the sp dimension to pixels, so the size
            // is applied in PX units to avoid scaling it a second time.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.hmui_size_16sp).toFloat())
            titleTextView.setTextColor(Color.BLACK)
            titleTextView.gravity = Gravity.CENTER
            titleTextView.setDefaultLineSpacing()
            layout.addView(titleTextView)
        }
        // The body is skipped when its text is null or empty, which also switches the title to its
        // title-only padding above.
        if (!ownAlertParams.contentText.isNullOrEmpty()) {
            val contentText = TextView(context)
            contentText.initTag("tag_content_text_view")
            contentText.text = ownAlertParams.contentText
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentText.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
            contentText.setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_666666))
            contentText.gravity = Gravity.CENTER
            contentText.typeface = Typeface.DEFAULT
            contentText.setDefaultLineSpacing()
            contentText.setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_25dp), 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_25dp), context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp))
            layout.addView(contentText)
        }
        return layout
    }

    /**
     * Casts on every read, so any access throws ClassCastException if alertParams holds a
     * different AlertParams type.
     */
    val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    /**
     * Holds the extra fields this dialog reads. They all start unset, so a dialog built without
     * these setters shows no image and no body.
     */
    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var imageDrawable: Drawable? = null
        var contentText: CharSequence? = null
        var isImageFill: Boolean = false
    }
}
