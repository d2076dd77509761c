/*
 * Offers a set of fluent dialog builders, each fixed to one layout variant, plus two static
 * helpers for dialogs reached through a view. Each nested builder wraps exactly one provider
 * `Builder`. Its `init` block sets that builder's default button orientation and close-button
 * visibility before any caller setter runs. Every setter forwards its argument to the provider
 * unchanged and returns the wrapper, so calls can be chained. `create()` hands the collected state
 * to the provider, which builds the `HMUIAlertDialog`. Several wrappers share one provider type
 * and differ only in their defaults and in which setters they expose, so the setters a wrapper
 * leaves out decide what callers can change.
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
import com.cytavel.ui.app.dialog.v2.AlertDialogContentViewProvider
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider10
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider11
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider1_2_4_X
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider3
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider5
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider6_7
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider8
import com.cytavel.ui.app.dialog.v2.AlertDialogProvider9
import com.cytavel.ui.app.dialog.v2.AlertDialogWebViewProvider

class HMUIDialogHelperV2 {
    companion object {
        @JvmStatic
        fun getHMUIAlertDialog(view: View): HMUIAlertDialog {
            // Reads the dialog stored on the view under `R.id.hmui_tag_dialog`. The cast targets a
            // non-null type, so it throws if the tag is absent or holds some other type. Callers
            // must pass a view that carries this tag.
            return view.getTag(R.id.hmui_tag_dialog) as HMUIAlertDialog
        }

        @JvmStatic
        fun dismissAlertDialog(view: View) {
            // Goes through the same tag lookup, so it has the same precondition and throws the
            // same way when the tag is missing.
            getHMUIAlertDialog(view).dismiss()
        }
    }

    //01 纯内容
    class Builder01(context: Context) {
        /**
         * All configured state lives in this provider builder. The wrapper keeps no copy of its
         * own, so every value set here is read only by the provider when `create()` runs.
         */
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)

        /**
         * Runs before any chained setter. Horizontal buttons and a hidden close button are only
         * the starting values, and a later `isShowClose(true)` overrides the second one.
         */
        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

        fun setTitle(charSequence: CharSequence): Builder01 {
            proxy.setTitle(charSequence)
            return this
        }

        fun isShowClose(isClose: Boolean): Builder01 {
            proxy.isShowClose(isClose)
            return this
        }

        /**
         * Each call hands one `ButtonParams` to the provider. How several buttons are stored and
         * laid out is decided there, along the orientation set in `init`.
         */
        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder01 {
            proxy.addButton(hmuiButton)
            return this
        }

        /**
         * Ends the chain by delegating to the provider, so the returned dialog reflects every
         * setter called on this wrapper before this point.
         */
        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setContentText(charSequence: CharSequence): Builder01 {
            proxy.setContentText(charSequence)
            return this
        }

        /**
         * Forwards the centring flag for the body text. If it is never called, the provider's own
         * default applies.
         */
        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder01 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }

    }

    //02 纯文本
    class Builder02(context: Context) {
        /**
         * Uses the same provider and the same `init` defaults as `Builder01`, and exposes the same
         * setters, so dialogs built through either wrapper are configured identically.
         */
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

        fun setTitle(charSequence: CharSequence): Builder02 {
            proxy.setTitle(charSequence)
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

        fun setContentText(charSequence: CharSequence): Builder02 {
            proxy.setContentText(charSequence)
            return this
        }

        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder02 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }

    }

    //03 图片
    class Builder03(context: Context) {
        /**
         * Wraps `AlertDialogProvider3`, which takes an image instead of body text. This wrapper
         * has no `isShowClose` setter, so the close button stays hidden as set in `init`.
         */
        private val proxy = AlertDialogProvider3.Builder(context)

        init {
            // Stacks the buttons vertically, unlike the horizontal default in most other wrappers
            // here.
            proxy.setButtonOrientation(LinearLayout.VERTICAL)
            proxy.isShowClose(false)
        }

        fun setTitle(charSequence: CharSequence): Builder03 {
            proxy.setTitle(charSequence)
            return this
        }

        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder03 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder03 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }

    }

    //04 标题+按钮
    class Builder04(context: Context) {
        /**
         * Shares the provider of `Builder01`, `Builder02` and `BuilderX01`, but exposes no
         * content-text setter. Dialogs built through it carry only a title and buttons.
         */
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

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

    //05 纯内容 自定义list
    class Builder05(context: Context) {
        /**
         * Wraps `AlertDialogProvider5`, which adds a list-style item on top of the usual title,
         * text and buttons.
         */
        private val proxy = AlertDialogProvider5.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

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

        fun setContentText(charSequence: CharSequence): Builder05  {
            proxy.setContentText(charSequence)
            return this
        }

        /**
         * Passes both text parts and the click listener through unchanged. What the two texts show
         * and when the listener fires are decided by the provider.
         */
        fun setItemText(first: CharSequence, last: CharSequence, onClickListener: View.OnClickListener): Builder05 {
            proxy.setItemText(first, last, onClickListener)
            return this
        }

    }

    //06 纯内容，支持 Drawable
    class Builder06(context: Context) {
        /**
         * Shares `AlertDialogProvider6_7` with `Builder07`. Unlike `Builder07`, it leaves
         * fill-width image scaling to the caller through `setImageFillWidth`.
         */
        private val proxy = AlertDialogProvider6_7.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

        fun isShowClose(isClose: Boolean): Builder06 {
            proxy.isShowClose(isClose)
            return this
        }

        fun setTitle(charSequence: CharSequence): Builder06 {
            proxy.setTitle(charSequence)
            return this
        }

        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder06 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setContentText(charSequence: CharSequence): Builder06 {
            proxy.setContentText(charSequence)
            return this
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder06 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }

        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder06 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }

        /**
         * Exposed only on this wrapper. In `Builder07` the same flag is forced on in `init` and
         * cannot be changed.
         */
        fun setImageFillWidth(isImageFill: Boolean): Builder06 {
            proxy.setImageFillWidth(isImageFill)
            return this
        }

    }

    //07 纯内容 图片可拉伸
    class Builder07(context: Context) {
        private val proxy = AlertDialogProvider6_7.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
            // Forces the image to fill the width. This wrapper offers no setter to turn the flag
            // off, so every `Builder07` dialog stretches its image.
            proxy.setImageFillWidth(true)
        }

        /**
         * `Builder07` has no `isShowClose` setter, so the close button stays hidden as set in
         * `init`.
         */
        fun setTitle(charSequence: CharSequence): Builder07 {
            proxy.setTitle(charSequence)
            return this
        }

        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder07 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setContentText(charSequence: CharSequence): Builder07 {
            proxy.setContentText(charSequence)
            return this
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder07 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }

        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder07 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }

    }

    //08 支持branner图
    class Builder08(context: Context) {
        private val proxy = AlertDialogProvider8.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

        fun isShowClose(isClose: Boolean): Builder08 {
            proxy.isShowClose(isClose)
            return this
        }

        fun setTitle(charSequence: CharSequence): Builder08 {
            proxy.setTitle(charSequence)
            return this
        }

        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder08 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setContentText(charSequence: CharSequence): Builder08 {
            proxy.setContentText(charSequence)
            return this
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder08 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }

    }

    //09 带输入框
    class Builder09(context: Context) {
        /**
         * Wraps the text-input provider. The close button is shown by default, and this wrapper
         * offers no setter to hide it.
         */
        private val proxy = AlertDialogProvider9.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(true)
        }

        fun setTitle(charSequence: CharSequence): Builder09 {
            proxy.setTitle(charSequence)
            return this
        }

        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder09 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        /**
         * Takes an `Editable` rather than a `CharSequence`, matching the editable field the
         * provider fills. A plain `String` must be wrapped first, for example with
         * `Editable.Factory`.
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
         * The value is forwarded as is. It is expected to be an `android.text.InputType` bit
         * combination, such as `TYPE_CLASS_NUMBER`.
         */
        fun setInputType(inputType: Int): Builder09 {
            proxy.setInputType(inputType)
            return this
        }

        fun setLineCount(lineCount: Int): Builder09 {
            proxy.setLineCount(lineCount)
            return this
        }

        /**
         * `setMaxLength` and `setInputFilters` are separate calls to the provider. How a length
         * limit and a custom filter array combine is left to the provider.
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
         * Accepts null, which is forwarded as is, so passing null hands the provider no listener.
         */
        fun setOnTextChangeListener(onTextChange: ((CharSequence?) -> Unit)?): Builder09 {
            proxy.setOnTextChangeListener(onTextChange)
            return this
        }

        /**
         * Adds a standard `TextWatcher` alongside the lambda listener above. Both are passed to
         * the provider, which decides how they are attached.
         */
        fun addTextWatcher(textWatcher: TextWatcher): Builder09 {
            proxy.addTextWatcher(textWatcher)
            return this
        }

    }

    //10 纯图片
    class Builder10(context: Context) {
        /**
         * Image-only variant. It exposes no title, text or button setters, so the only ways to act
         * on the dialog are the image click listener and the close button, which `init` turns on.
         */
        private val proxy = AlertDialogProvider10.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(true)
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setImageDrawable(imageDrawable: Drawable): Builder10 {
            proxy.setImageDrawable(imageDrawable)
            return this
        }

        /**
         * The listener is handed to the provider for the image. This wrapper does not dismiss the
         * dialog itself, so a listener that should close it can use `dismissAlertDialog` on a view
         * carrying the tag.
         */
        fun setImageClickListener(imageClickListener: View.OnClickListener): Builder10 {
            proxy.setImageClickListener(imageClickListener)
            return this
        }

    }

    //webview
    class WebBuilder(context: Context) {
        /**
         * Wraps the web view provider. It has no title or button setters, and the page content
         * comes from `setUrl`.
         */
        private val proxy = AlertDialogWebViewProvider.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

        fun isShowClose(isClose: Boolean): WebBuilder {
            proxy.isShowClose(isClose)
            return this
        }

        /**
         * Nullable, and null is forwarded unchanged. What null means for the user agent is decided
         * by the provider.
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
         * The colour is an ARGB int, as used by Android colour APIs, and not a resource id.
         */
        fun setBackgroundColor(color: Int): WebBuilder {
            proxy.setBackgroundColor(color)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

    }

    /**
     * Lets callers supply their own content view while keeping the shared title, button and
     * close-button handling of the providers.
     */
    class ContentViewBuilder(context: Context) {
        private val proxy = AlertDialogContentViewProvider.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(false)
        }

        fun isShowClose(isClose: Boolean): ContentViewBuilder {
            proxy.isShowClose(isClose)
            return this
        }

        fun setTitle(charSequence: CharSequence) : ContentViewBuilder {
            proxy.setTitle(charSequence)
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
         * The view is passed to the provider as is. A view that already has a parent may fail when
         * the provider attaches it, so each dialog should get a fresh or detached view.
         */
        fun setContentView(contentView: View): ContentViewBuilder {
            proxy.setContentView(contentView)
            return this
        }
    }

    //dialog11
    class Builder11(context: Context) {
        /**
         * Same input setters as `Builder09`, plus a subtitle. Unlike `Builder09`, it also exposes
         * `isShowClose`, so the close button shown by default in `init` can be hidden.
         */
        private val proxy = AlertDialogProvider11.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.HORIZONTAL)
            proxy.isShowClose(true)
        }

        fun isShowClose(isClose: Boolean): Builder11 {
            proxy.isShowClose(isClose)
            return this
        }

        fun setTitle(charSequence: CharSequence): Builder11 {
            proxy.setTitle(charSequence)
            return this
        }


        /**
         * Only this wrapper forwards a subtitle, which `AlertDialogProvider11` handles.
         */
        fun setSubTitle(charSequence: CharSequence): Builder11 {
            proxy.setSubTitle(charSequence)
            return this
        }


        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder11 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        /**
         * Like `Builder09`, it takes an `Editable` for the initial field content.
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

        fun setOnTextChangeListener(onTextChange: ((CharSequence?) -> Unit)?): Builder11 {
            proxy.setOnTextChangeListener(onTextChange)
            return this
        }

        fun addTextWatcher(textWatcher: TextWatcher): Builder11 {
            proxy.addTextWatcher(textWatcher)
            return this
        }
    }

    //X01 纯内容 可设置背景
    class BuilderX01(context: Context) {
        /**
         * Shares the provider of `Builder01`, but `init` stacks the buttons vertically and shows
         * the close button. It also exposes a background setter that no other wrapper here has.
         */
        private val proxy = AlertDialogProvider1_2_4_X.Builder(context)

        init {
            proxy.setButtonOrientation(LinearLayout.VERTICAL)
            proxy.isShowClose(true)
        }

        fun setTitle(charSequence: CharSequence): BuilderX01 {
            proxy.setTitle(charSequence)
            return this
        }

        /**
         * Forwards a resource id, not a `Drawable` or a colour. Resolving the id happens in the
         * provider, so an invalid id fails there rather than here.
         */
        fun setDialogBackGround(resId: Int): BuilderX01 {
            proxy.setDialogBackGround(resId)
            return this
        }

        fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): BuilderX01 {
            proxy.addButton(hmuiButton)
            return this
        }

        fun create(): HMUIAlertDialog {
            return proxy.create()
        }

        fun setContentText(charSequence: CharSequence): BuilderX01 {
            proxy.setContentText(charSequence)
            return this
        }

        /**
         * Lets callers hide the close button that `init` turns on for this variant.
         */
        fun isShowClose(isClose: Boolean): BuilderX01 {
            proxy.isShowClose(isClose)
            return this
        }

        fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): BuilderX01 {
            proxy.isContentTextGravityCenter(isContentTextGravityCenter)
            return this
        }

    }


}
