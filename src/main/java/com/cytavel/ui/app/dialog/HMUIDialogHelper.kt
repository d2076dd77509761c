/*
 * Wraps several dialog-provider builders in small fluent builder classes. Each builder sets a
 * button orientation and a close-button default when it is built, then passes every setter call
 * unchanged to its provider builder. A caller creates a builder with a Context, chains setters
 * (each returns the same builder) and calls create(), which returns the provider's
 * HMUIAlertDialog. Several builders share one provider type and differ only in those defaults and
 * in which setters they offer, so the offered setters decide what a caller can change. Separately,
 * the companion finds or dismisses the dialog stored in a View's tag.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.cytavel.ui.R

/**
 * Holds no instance state; only the static view helpers and the nested builders, each of which
 * owns its own proxy.
 */
class HMUIDialogHelper {

    companion object {
        /**
         * Reads the tag stored under R.id.hmui_tag_dialog and casts it without a check, so a view
         * whose tag is missing or holds another type throws instead of returning null.
         */
        @JvmStatic fun getHMUIAlertDialog(view: View): HMUIAlertDialog = view.getTag(R.id.hmui_tag_dialog) as HMUIAlertDialog

        /**
         * Does the same tag lookup as getHMUIAlertDialog and then dismisses the dialog, so it has
         * the same precondition that the tag holds an HMUIAlertDialog.
         */
        @JvmStatic fun dismissAlertDialog(view: View) = (view.getTag(R.id.hmui_tag_dialog) as HMUIAlertDialog).dismiss()
    }

    /**
     * Builds over AlertDialogProvider1_2_4_X with horizontal buttons and the close button hidden.
     * It can set a title, content text, content gravity, close visibility and buttons.
     */
    class Builder01 (context: Context) {
        /**
         * apply runs in the constructor, before any caller setter, so these values are only
         * defaults: a later isShowClose(true) shows the close button. Orientation stays horizontal
         * because no setter forwards it.
         */
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        /**
         * Like every setter here, this forwards to the proxy and returns this so calls chain, e.g.
         * Builder01(ctx).setTitle(t).addButton(b).create().
         */
        fun setTitle(charSequence: CharSequence): Builder01 {
            proxy.setTitle(charSequence)
            return this
        }
        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder01 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }
        fun setContentText(charSequence: CharSequence): Builder01 {
            proxy.setContentText(charSequence)
            return this
        }
        fun isShowClose(isClose: Boolean): Builder01 {
            proxy.isShowClose(isClose)
            return this
        }
        /**
         * Each call is forwarded at once, so the provider receives buttons in the order addButton
         * is called.
         */
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder01 {
            proxy.addButton(hmuiButton)
            return this
        }
        /**
         * The builder keeps its proxy after create, so later setter calls still reach the same
         * provider builder.
         */
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Uses the same provider, the same construction defaults and the same setters as Builder01.
     */
    class Builder02 (context: Context) {
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): Builder02 {
            proxy.setTitle(charSequence)
            return this
        }
        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder02 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }
        fun setContentText(charSequence: CharSequence): Builder02 {
            proxy.setContentText(charSequence)
            return this
        }
        fun isShowClose(isClose: Boolean): Builder02 {
            proxy.isShowClose(isClose)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder02 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Stacks buttons vertically over AlertDialogProvider3 and takes an image instead of content
     * text. It has no isShowClose setter, so the close button stays hidden as set in the
     * constructor.
     */
    class Builder03 (context: Context) {
        private val proxy = AlertDialogProvider3.Builder(context)
            .apply { setButtonOrientation(LinearLayout.VERTICAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): Builder03 {
            proxy.setTitle(charSequence)
            return this
        }
        fun setImageDrawable(imageDrawable: Drawable): Builder03 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder03 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Keeps Builder01's provider and defaults but offers no content-text or gravity setters, only
     * title, close visibility and buttons.
     */
    class Builder04 (context: Context) {
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): Builder04 {
            proxy.setTitle(charSequence)
            return this
        }
        fun isShowClose(isClose: Boolean): Builder04 {
            proxy.isShowClose(isClose)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder04 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Builds over AlertDialogProvider5 with horizontal buttons and a hidden close button. It adds
     * setItemText to the usual title, content and button setters.
     */
    class Builder05 (context: Context) {
        private val proxy = AlertDialogProvider5.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): Builder05 {
            proxy.setTitle(charSequence)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder05 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun isShowClose(isClose: Boolean): Builder05 {
            proxy.isShowClose(isClose)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
        fun setContentText(charSequence: CharSequence): Builder05 {
            proxy.setContentText(charSequence)
            return this
        }
        /**
         * Passes both texts and the listener to the provider in a single call, so they cannot be
         * set separately through this builder.
         */
        fun setItemText(first: CharSequence, last: CharSequence, onClickListener: View.OnClickListener): Builder05 {
            proxy.setItemText(first, last, onClickListener)
            return this
        }
    }

    /**
     * Builds over AlertDialogProvider6_7 and combines an image with content text and gravity. The
     * close button is hidden by default but can be shown.
     */
    class Builder06 (context: Context) {
        private val proxy = AlertDialogProvider6_7.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): Builder06 {
            proxy.setTitle(charSequence)
            return this
        }
        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder06 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }
        fun setImageDrawable(imageDrawable: Drawable): Builder06 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }
        fun setContentText(charSequence: CharSequence): Builder06 {
            proxy.setContentText(charSequence)
            return this
        }
        fun isShowClose(isClose: Boolean): Builder06 {
            proxy.isShowClose(isClose)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder06 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Uses the same provider as Builder06 but also calls setImageFillWidth(true) when built. It
     * has no isShowClose setter, so the close button stays hidden.
     */
    class Builder07 (context: Context) {
        /**
         * The three defaults run in the order written, all before any caller setter.
         */
        private val proxy = AlertDialogProvider6_7.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false); setImageFillWidth(true) }
        fun setTitle(charSequence: CharSequence): Builder07 {
            proxy.setTitle(charSequence)
            return this
        }
        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder07 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }
        fun setImageDrawable(imageDrawable: Drawable): Builder07 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }
        fun setContentText(charSequence: CharSequence): Builder07 {
            proxy.setContentText(charSequence)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder07 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Builds over AlertDialogProvider8 and offers an image, content text, close visibility and
     * buttons, with the close button hidden by default.
     */
    class Builder08 (context: Context) {
        private val proxy = AlertDialogProvider8.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): Builder08 {
            proxy.setTitle(charSequence)
            return this
        }
        fun setImageDrawable(imageDrawable: Drawable): Builder08 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }
        fun isShowClose(isClose: Boolean): Builder08 {
            proxy.isShowClose(isClose)
            return this
        }
        fun setContentText(charSequence: CharSequence): Builder08 {
            proxy.setContentText(charSequence)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder08 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Builds an input dialog over AlertDialogProvider9 with the close button shown by default. No
     * setter here can hide it.
     */
    class Builder09 (context: Context) {
        private val proxy = AlertDialogProvider9.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(true) }
        fun setTitle(charSequence: CharSequence): Builder09 {
            proxy.setTitle(charSequence)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder09 {
            proxy.addButton(hmuiButton)
            return this
        }

        /**
         * Takes an Editable rather than a CharSequence, unlike the content setters of the other
         * builders.
         */
        fun setContentText(charSequence: Editable): Builder09 {
            proxy.setContentText(charSequence)
            return this
        }
        fun setContentHintText(charSequence: CharSequence): Builder09 {
            proxy.setContentHintText(charSequence)
            return this
        }
        /**
         * The int is forwarded as is; this builder does no range or validity check.
         */
        fun setInputType(inputType: Int): Builder09 {
            proxy.setInputType(inputType)
            return this
        }
        /**
         * The line count is forwarded unchanged with no bounds check here.
         */
        fun setLineCount(lineCount: Int): Builder09 {
            proxy.setLineCount(lineCount)
            return this
        }
        /**
         * Max length and input filters reach the provider through separate calls; this builder
         * does not merge them.
         */
        fun setMaxLength(maxLength: Int): Builder09 {
            proxy.setMaxLength(maxLength)
            return this
        }
        fun setInputFilters(inputFilters: Array<InputFilter>): Builder09 {
            proxy.setInputFilters(inputFilters)
            return this
        }
        /**
         * The lambda is nullable and a null is forwarded too. The callback receives the text as a
         * nullable CharSequence.
         */
        fun setOnTextChangeListener(onTextChange: ((text: CharSequence?) -> Unit)?): Builder09 {
            proxy.setOnTextChangeListener(onTextChange)
            return this
        }

        /**
         * Takes a full TextWatcher, whereas setOnTextChangeListener takes a lambda that only
         * receives the text.
         */
        fun addTextWatcher(textWatcher: TextWatcher): Builder09 {
            proxy.addTextWatcher(textWatcher)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Builds an image-only dialog over AlertDialogProvider10 with the close button shown. It has
     * no title, button or close setters, so only the image and its click listener can change.
     */
    class Builder10(context: Context) {
        private val proxy = AlertDialogProvider10.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(true) }

        fun setImageDrawable(imageDrawable: Drawable): Builder10 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }

        /**
         * The listener is forwarded as given; what triggers it is decided by the provider.
         */
        fun setImageClickListener(imageClickListener: View.OnClickListener): Builder10 {
            proxy.setImageClickListener(imageClickListener)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

/**
 * Builds over AlertDialogWebViewProvider with horizontal buttons and a hidden close button. It
 * sets the URL, user agent and background color.
 */
class WebBuilder(context: Context) {
    private val proxy = AlertDialogWebViewProvider.Builder(context)
        .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }

    /**
     * Accepts null and forwards it unchanged; this builder substitutes no default user agent.
     */
    fun setUserAgent(userAgent: String?): WebBuilder {
        proxy.setUserAgent(userAgent)
        return this
    }

    fun setUrl(url: String): WebBuilder {
        proxy.setUrl(url)
        return this
    }
    /**
     * The color Int is forwarded unchanged.
     */
    fun setBackgroundColor(color: Int): WebBuilder {
        proxy.setBackgroundColor(color)
        return this
    }
    fun isShowClose(isClose: Boolean): WebBuilder {
        proxy.isShowClose(isClose)
        return this
    }

    /**
     * Same delegation as the other create methods, written as an expression body.
     */
    fun create(): HMUIAlertDialog = proxy.create()
}

    /**
     * Offers the same input setters as Builder09 and adds setSubTitle and isShowClose. The close
     * button is shown by default but, unlike in Builder09, it can be hidden.
     */
    class Builder11(context: Context) {
        private val proxy = AlertDialogProvider11.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(true) }

        fun isShowClose(isClose: Boolean): Builder11 {
            proxy.isShowClose(isClose)
            return this
        }
        fun setTitle(charSequence: CharSequence): Builder11 {
            proxy.setTitle(charSequence)
            return this
        }
        fun setSubTitle(charSequence: CharSequence): Builder11 {
            proxy.setSubTitle(charSequence)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder11 {
            proxy.addButton(hmuiButton)
            return this
        }
        /**
         * Like Builder09, takes an Editable as the initial content.
         */
        fun setContentText(charSequence: Editable): Builder11 {
            proxy.setContentText(charSequence)
            return this
        }
        fun setContentHintText(charSequence: CharSequence): Builder11 {
            proxy.setContentHintText(charSequence)
            return this
        }
        fun setInputType(inputType: Int): Builder11 {
            proxy.setInputType(inputType)
            return this
        }
        fun setLineCount(lineCount: Int): Builder11 {
            proxy.setLineCount(lineCount)
            return this
        }
        fun setMaxLength(maxLength: Int): Builder11 {
            proxy.setMaxLength(maxLength)
            return this
        }
        fun setInputFilters(inputFilters: Array<InputFilter>): Builder11 {
            proxy.setInputFilters(inputFilters)
            return this
        }
        fun setOnTextChangeListener(onTextChange: ((text: CharSequence?) -> Unit)?): Builder11 {
            proxy.setOnTextChangeListener(onTextChange)
            return this
        }
        fun addTextWatcher(textWatcher: TextWatcher): Builder11 {
            proxy.addTextWatcher(textWatcher)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }
    }

    /**
     * Builds over AlertDialogContentViewProvider, so the caller supplies the content as a View
     * instead of text. It also sets a title, close visibility and buttons.
     */
    class ContentViewBuilder(context: Context) {
        private val proxy = AlertDialogContentViewProvider.Builder(context)
            .apply { setButtonOrientation(LinearLayout.HORIZONTAL); isShowClose(false) }
        fun setTitle(charSequence: CharSequence): ContentViewBuilder {
            proxy.setTitle(charSequence)
            return this
        }
        fun isShowClose(isClose: Boolean): ContentViewBuilder {
            proxy.isShowClose(isClose)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): ContentViewBuilder {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        /**
         * Forwards the caller's View object itself, not a copy made here.
         */
        fun setContentView(contentView: View): ContentViewBuilder {
            proxy.setContentView(contentView)
            return this
        }
    }

    /**
     * Shares Builder01's provider but stacks buttons vertically and shows the close button by
     * default.
     */
    class BuilderX01(context: Context) {

        /**
         * As in the other builders, these defaults are set in the constructor; isShowClose can
         * still change the close button, but the vertical orientation is fixed.
         */
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context).apply { setButtonOrientation(LinearLayout.VERTICAL); isShowClose(true) }

        fun setTitle(charSequence: CharSequence): BuilderX01 {
            proxy.setTitle(charSequence)
            return this
        }
        fun isShowClose(isClose: Boolean): BuilderX01 {
            proxy.isShowClose(isClose)
            return this
        }
        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): BuilderX01 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }
        fun setContentText(charSequence: CharSequence): BuilderX01 {
            proxy.setContentText(charSequence)
            return this
        }
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): BuilderX01 {
            proxy.addButton(hmuiButton)
            return this
        }
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

    }
}
