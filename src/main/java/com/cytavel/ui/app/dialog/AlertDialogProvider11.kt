/*
 * Shows a dialog with a centred subtitle above a single text field. The Builder's setters write
 * into its AlertParams, and create() passes that object to a new provider. createContentView reads
 * it through dialogAlertParams to build the field: text, hint, input type, listeners, length and
 * other filters, line count. Changes to the text reach the caller through the onTextChange
 * callback and through any TextWatchers added on the Builder, in that order. The Builder sets the
 * button orientation to horizontal when it is constructed.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytavel.ui.R
import com.cytavel.ui.util.setDefaultLineSpacing

/**
 * 内容带输入的弹框
 */
open class AlertDialogProvider11 : BaseTopicAndButtonAlertDialogProvider() {

    override fun createContentView(context: Context): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
            )
            addView(TextView(context).apply {
                initTag(this, "tag_content_text_view")
                text = dialogAlertParams.subTitle
                // The sp dimension is read already converted to pixels and applied with
                // COMPLEX_UNIT_PX, so font scaling is counted once. A plain sp unit here would
                // scale it a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat()
                )
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_666666))
                typeface = Typeface.DEFAULT
                setDefaultLineSpacing()
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
                )
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(EditText(context).apply {
                initTag(this, "tag_content_edit_text_view")
                // The text and hint are set before any watcher is attached, so the starting text
                // does not fire onTextChange.
                setText(dialogAlertParams.contentText)
                hint = dialogAlertParams.contentHintText
                // inputType is changed only when the caller set one; otherwise the EditText keeps
                // its default.
                dialogAlertParams.inputType?.let { inputType = it }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // Forwards the current text on every change; with no callback set, nothing
                    // happens.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        dialogAlertParams.onTextChange?.invoke(s)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                // The caller's watchers run after the internal one, in the order they were added.
                // A watcher added twice is registered twice.
                dialogAlertParams.textWatchers.forEach {
                    addTextChangedListener(it)
                }
                // When no filters were given, the LengthFilter array is written back into the
                // shared params. A second build from the same params therefore takes the else
                // branch: with maxLength 10 it yields [LengthFilter(10), LengthFilter(10)]. Caller
                // filters [A] become [LengthFilter(10), A].
                if (dialogAlertParams.inputFilters == null) {
                    dialogAlertParams.inputFilters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(dialogAlertParams.maxLength))
                    filters = dialogAlertParams.inputFilters
                } else {
                    // The length filter always comes first, followed by the caller's filters
                    filters = arrayOf(
                        InputFilter.LengthFilter(dialogAlertParams.maxLength),
                        *(dialogAlertParams.inputFilters!!)
                    )
                }
                // setSingleLine is applied only when exactly one line is requested; setLines then
                // fixes the line count for every value.
                if (dialogAlertParams.lineCount == 1) {
                    setSingleLine()
                }
                setLines(dialogAlertParams.lineCount)
                setBackgroundResource(R.drawable.hmui_dialog_editext_bg)
                setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat()
                )
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                        context.resources.getDimensionPixelSize(R.dimen.hmui_size_14dp),
                        context.resources.getDimensionPixelSize(R.dimen.hmui_size_11dp),
                        context.resources.getDimensionPixelSize(R.dimen.hmui_size_14dp),
                        context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp)
                )
                // The layout height and maxHeight are both hmui_size_41dp, so a larger lineCount
                // does not make the box taller.
                maxHeight = context.resources.getDimensionPixelSize(R.dimen.hmui_size_41dp)
            }, LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.hmui_size_41dp))
        }
    }

    private val dialogAlertParams: AlertParams
        get() {
            return alertParams as AlertParams
        }

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var subTitle: CharSequence? = null
        var contentText: Editable? = null
        var contentHintText: CharSequence? = null
        var inputType: Int? = null
        /**
         * With this default of 1, the field is single-line unless setLineCount changes it.
         */
        var lineCount: Int = 1
        /**
         * Becomes the LengthFilter limit; every build prepends a filter with this value.
         */
        var maxLength: Int = 10
        /**
         * Null means only the length filter is used; createContentView may fill this in itself.
         */
        var inputFilters: Array<InputFilter>? = null
        var onTextChange: ((CharSequence) -> Unit)? = null
        /**
         * This list belongs to the params object, so every watcher added through the Builder stays
         * in it for every build from these params.
         */
        var textWatchers = arrayListOf<TextWatcher>()
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        fun setSubTitle(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).subTitle = charSequence
            return this
        }

        fun setContentText(charSequence: Editable): Builder {
            (alertParams as AlertParams).contentText = charSequence
            return this
        }

        fun setContentHintText(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).contentHintText = charSequence
            return this
        }

        fun setInputType(inputType: Int): Builder {
            (alertParams as AlertParams).inputType = inputType
            return this
        }

        fun setLineCount(lineCount: Int): Builder {
            (alertParams as AlertParams).lineCount = lineCount
            return this
        }

        fun setMaxLength(maxLength: Int): Builder {
            (alertParams as AlertParams).maxLength = maxLength
            return this
        }

        fun setInputFilters(inputFilters: Array<InputFilter>): Builder {
            (alertParams as AlertParams).inputFilters = inputFilters
            return this
        }

        /**
         * Passing null clears the callback, so text changes are then reported only to the
         * TextWatchers.
         */
        fun setOnTextChangeListener(onTextChange: ((CharSequence) -> Unit)?): Builder {
            (alertParams as AlertParams).onTextChange = onTextChange
            return this
        }

        fun addTextWatcher(textWatcher: TextWatcher): Builder {
            (alertParams as AlertParams).textWatchers.add(textWatcher)
            return this
        }

        override fun create(): HMUIAlertDialog {
            // The provider uses the Builder's own params object, so later setter calls on the
            // Builder change that object too.
            return HMUIAlertDialog(context, AlertDialogProvider11().also { it.alertParams = alertParams })
        }
    }
}
