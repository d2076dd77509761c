/*
 * Builds a dialog body that holds one styled EditText, set up from this provider's own
 * AlertParams. The Builder fills in those params through createAlertParams and its setters.
 * create() then gives the same params object to a new provider inside an HMUIAlertDialog.
 * createContentView reads text, hint, input type, filters, line count and listeners from those
 * params when the view is built. The provider's alertParams must therefore be assigned before
 * createContentView runs, because every read goes through a cast of that inherited field.
 */
package com.cytavel.ui.app.dialog.v2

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
import com.cytavel.ui.app.dialog.HMUIAlertDialog

/**
 * 带输入框，提示框，header，topic，信息，button的Dialog样式
 */
open class AlertDialogProvider9(): BaseTopicAndButtonAlertDialogProviderV2() {

    /**
     * Casts the inherited params to this subclass; the cast works because the Builder's
     * createAlertParams override produces this AlertParams type.
     */
    private val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    override fun createContentView(context: Context): View {
        val baseLinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = context.resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
            setPadding(padding, padding, padding, padding)
        }
        val editText = EditText(context).apply {

            initTag(this, "tag_content_edit_text_view")

            setText(ownAlertParams.contentText)
            setHint(ownAlertParams.contentHintText)
            // A null inputType leaves the EditText's default input type in place.
            ownAlertParams.inputType?.let { inputType = it }
            val currentEditText = this
            // Forwards only onTextChanged to the onTextChange callback, skipping null sequences;
            // the before and after callbacks do nothing.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        ownAlertParams.onTextChange?.invoke(s)
                    }

                }
            })
            // Extra watchers are added after the internal one, so the internal watcher is
            // registered first.
            ownAlertParams.textWatchers.apply {
                forEach {
                    currentEditText.addTextChangedListener(it)
                }
            }
            // 长度限制放在首位，其后是自定义的限制
            ownAlertParams.inputFilters?.let {
                // The length filter always comes first; for example, maxLength 10 with one custom
                // filter gives a two-element array of LengthFilter(10) followed by the custom
                // filter.
                filters = arrayOf(InputFilter.LengthFilter(ownAlertParams.maxLength), *it)
            } ?: kotlin.run {
                ownAlertParams.inputFilters = arrayOf(InputFilter.LengthFilter(ownAlertParams.maxLength))
                filters = ownAlertParams.inputFilters
            }
            //设置行数之类的
            if (ownAlertParams.lineCount == 1) {
                isSingleLine = true
            }
            setLines(ownAlertParams.lineCount)

            setBackgroundResource(R.drawable.hmui_dialog_editext_bg)
            // The size is given in pixels because getDimensionPixelSize has already converted the
            // sp dimension, so it is not scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
            gravity = Gravity.CENTER_VERTICAL
            setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_14dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_11dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_14dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp))
            // The cap equals the fixed 41dp layout height used below, so extra lines scroll inside
            // that height rather than growing the field.
            maxHeight = context.resources.getDimensionPixelSize(R.dimen.hmui_size_41dp)
        }

        baseLinearLayout.addView(editText, LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.hmui_size_41dp))

        return baseLinearLayout
    }


    /**
     * Settings read by createContentView; every field has a default, so a dialog can be built with
     * no setter calls.
     */
    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        //内容文字
        var contentText: Editable? = null
        //内容提示文字
        var contentHintText: CharSequence? = null
        var inputType: Int? = null
        var onTextChange: ((CharSequence) -> Unit)? = null
        var textWatchers = ArrayList<TextWatcher>()
        //输入框限制
        var inputFilters: Array<InputFilter>? = null
        //默认1行 可扩展多行
        var lineCount = 1
        //最大的长度
        var maxLength = 10
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {

        /**
         * Runs before any setter call made on the builder, so horizontal buttons are the starting
         * layout.
         */
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * Makes the base builder hold this subclass, which every setter below casts to.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        /**
         * 内容文字
         */
        fun setContentText(charSequence: Editable): Builder {
            (alertParams as AlertParams).contentText = charSequence
            return this
        }

        /**
         * 内容提示文字
         */
        fun setContentHintText(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).contentHintText = charSequence
            return this
        }

        /**
         * 输入类型
         */
        fun setInputType(inputType: Int): Builder {
            (alertParams as AlertParams).inputType = inputType
            return this
        }

        /**
         * editext的行数
         */
        fun setLineCount(lineCount: Int): Builder {
            (alertParams as AlertParams).lineCount = lineCount
            return this
        }

        /**
         * 输入框限制的字数
         */
        fun setMaxLength(maxLength: Int): Builder {
            (alertParams as AlertParams).maxLength = maxLength
            return this
        }

        /**
         * 输入框限制
         */
        fun setInputFilters(inputFilters: Array<InputFilter>): Builder {
            (alertParams as AlertParams).inputFilters = inputFilters
            return this
        }

        /**
         * 内容发生变化时的回调
         */
        fun setOnTextChangeListener(onTextChange: ((CharSequence) -> Unit)?): Builder {
            (alertParams as AlertParams).onTextChange = onTextChange
            return this
        }

        /**
         * 添加额外的TextWatcher
         */
        fun addTextWatcher(textWatcher: TextWatcher): Builder {
            (alertParams as AlertParams).textWatchers.add(textWatcher)
            return this
        }

        override fun create(): HMUIAlertDialog {
            // Each call makes a new provider, but all of them share this builder's single params
            // object, including its textWatchers list.
            return HMUIAlertDialog(context, AlertDialogProvider9().apply { alertParams = this@Builder.alertParams })
        }
    }
}
