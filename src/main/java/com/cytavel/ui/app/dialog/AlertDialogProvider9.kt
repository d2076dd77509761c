/*
 * Builds a dialog whose body is a single text field, configured from this file's AlertParams. The
 * Builder's setters fill that object, and create() hands the same object to a new provider. When
 * the content is built, createContentView reads it through ownAlertParams and applies the text,
 * hint, input type, filters, line count and change listeners to the EditText.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.cytavel.ui.R

/**
 * 添加了EditText的弹框
 */
open class AlertDialogProvider9 : BaseTopicAndButtonAlertDialogProvider() {

    override fun createContentView(context: Context): View? {
        val dialogView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp), context.resources.getDimensionPixelSize(
                R.dimen.hmui_size_15dp), context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp), context.resources.getDimensionPixelSize(
                R.dimen.hmui_size_15dp))
        }.apply {
            addView(EditText(context).apply {
                initTag(this, "tag_content_edit_text_view")
                setText(ownAlertParams.contentText)
                setHint(ownAlertParams.contentHintText)
                ownAlertParams.inputType?.let {
                    this.inputType = it
                }
                // This watcher is registered before any caller-supplied watchers, and it only
                // forwards onTextChanged to the optional onTextChange callback. The before and
                // after hooks do nothing.
                this.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        ownAlertParams.onTextChange?.invoke(s)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                })

                ownAlertParams.textWatchers.forEach {
                    this.addTextChangedListener(it)
                }

                // With no caller filters, the length filter alone is stored back into the params
                // and applied. The limit is therefore 10 characters unless setMaxLength changed
                // it.
                if (ownAlertParams.inputFilters == null) {
                    ownAlertParams.inputFilters = arrayOf(InputFilter.LengthFilter(ownAlertParams.maxLength))
                    this.filters = ownAlertParams.inputFilters
                } else {
                    // The length limit always goes first, followed by the caller's own filters
                    val filter = arrayOfNulls<InputFilter>(ownAlertParams.inputFilters!!.size + 1)
                    // For example, two caller filters give an array of size 3: slot 0 holds the
                    // length filter, and copyInto fills slots 1 and 2.
                    filter.set(0, InputFilter.LengthFilter(ownAlertParams.maxLength))
                    ownAlertParams.inputFilters!!.copyInto(filter, 1)
                    this.filters = filter
                }

                // A line count of 1 also turns on single-line mode; any other count only sets the
                // number of lines.
                if (ownAlertParams.lineCount == 1) {
                    isSingleLine = true
                }
                setLines(ownAlertParams.lineCount)
                setBackgroundResource(R.drawable.hmui_dialog_editext_bg)
                // getDimensionPixelSize has already converted the sp dimension to pixels, so the
                // size is passed as COMPLEX_UNIT_PX to avoid scaling it a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
                gravity = Gravity.CENTER_VERTICAL
                setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_14dp), context.resources.getDimensionPixelSize(
                    R.dimen.hmui_size_11dp), context.resources.getDimensionPixelSize(R.dimen.hmui_size_14dp), context.resources.getDimensionPixelSize(
                    R.dimen.hmui_size_10dp))
                // maxHeight matches the 41dp layout height given below, which keeps the field at
                // 41dp even when lineCount is above 1.
                maxHeight = context.resources.getDimensionPixelSize(R.dimen.hmui_size_41dp)

            }, LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.hmui_size_41dp))
        }

        return dialogView
    }

    /**
     * Every dialog starts with horizontally arranged buttons. Each setter below returns the
     * Builder for chaining and writes into the AlertParams made by createAlertParams.
     */
    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * Returning this subclass is what lets every setter's cast to AlertParams succeed.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        fun setContentText(charSequence: Editable) = this.apply {
            (alertParams as AlertParams).contentText = charSequence
        }

        fun setContentHintText(charSequence: CharSequence) = this.apply {
            (alertParams as AlertParams).contentHintText = charSequence
        }

        fun setInputType(inputType: Int) = this.apply {
            (alertParams as AlertParams).inputType = inputType
        }

        fun setLineCount(lineCount: Int) = this.apply {
            (alertParams as AlertParams).lineCount = lineCount
        }

        fun setMaxLength(maxLength: Int) = this.apply {
            (alertParams as AlertParams).maxLength = maxLength
        }

        fun setInputFilters(inputFilters: Array<InputFilter>) = this.apply {
            (alertParams as AlertParams).inputFilters = inputFilters
        }

        fun setOnTextChangeListener(onTextChange: ((CharSequence?) -> Unit)?) = this.apply {
            (alertParams as AlertParams).onTextChange = onTextChange
        }

        fun addTextWatcher(textWatcher: TextWatcher) = this.apply {
            (alertParams as AlertParams).textWatchers.add(textWatcher)
        }

        /**
         * The new provider gets the Builder's own params object rather than a copy, so later
         * setter calls change what that provider reads.
         */
        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider9().apply {
                alertParams = this@Builder.alertParams
            })
        }
    }

    /**
     * By default the field is single line, limited to 10 characters, and has no initial text,
     * hint, input type or extra filters.
     */
    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var contentText: Editable? = null
        var contentHintText: CharSequence? = null
        var inputType: Int? = null
        var inputFilters: Array<InputFilter>? = null
        var onTextChange: ((CharSequence?) -> Unit)? = null
        var textWatchers = ArrayList<TextWatcher>()
        var lineCount: Int = 1
        var maxLength: Int = 10
    }

    private val ownAlertParams get() = alertParams as AlertParams

}
