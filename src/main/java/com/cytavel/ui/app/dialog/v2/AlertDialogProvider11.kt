/*
 * Builds a dialog with a centred description above a text field. The Builder records the text,
 * hint, input type, line count, length limit, filters and listeners in its AlertParams subclass,
 * and create() wraps a new provider around them. createContentView reads those params back through
 * typedAlertParams to configure a TextView and an EditText, stacked in a padded vertical
 * LinearLayout. Text changes reach the caller through the onTextChange callback and any added
 * TextWatchers. Typing is capped by a length filter that always comes first in the filter chain.
 */
package com.cytavel.ui.app.dialog.v2

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.util.setDefaultLineSpacing

import java.util.ArrayList

/**
 * 带输入框的弹窗
 */
open class AlertDialogProvider11 : BaseTopicAndButtonAlertDialogProviderV2() {

    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        var subTitle: CharSequence? = null
        var contentText: Editable? = null
        var contentHintText: CharSequence? = null
        /**
         * Null keeps the EditText's default input type; only a non-null value is applied.
         */
        var inputType: Int? = null
        /**
         * Called from onTextChanged with the whole current text on every change.
         */
        var onTextChange: ((CharSequence) -> Unit)? = null
        var inputFilters: Array<InputFilter>? = null
        /**
         * Watchers collect here without deduplication and are attached in insertion order, after
         * the built-in watcher that drives onTextChange.
         */
        var textWatchers = ArrayList<TextWatcher>()
        /**
         * A value of 1 also switches the field to single-line mode; every value is passed to
         * setLines.
         */
        var lineCount = 1
        /**
         * Limit for the LengthFilter that createContentView puts ahead of any custom filters; it
         * is 10 characters unless setMaxLength changes it.
         */
        var maxLength = 10;
    }

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * The setters and typedAlertParams cast alertParams to this AlertParams, so the params
         * object has to be created here.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        /**
         * 设置描述文本
         */
        fun setSubTitle(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).subTitle = charSequence
            return this
        }

        /**
         * 设置输入框文本
         */
        fun setContentText(charSequence: Editable): Builder {
            (alertParams as AlertParams).contentText = charSequence
            return this
        }

        /**
         * 设置输入框hint
         */
        fun setContentHintText(charSequence: CharSequence): Builder {
            (alertParams as AlertParams).contentHintText = charSequence
            return this
        }

        /**
         * 设置输入框文本输入类型
         */
        fun setInputType(inputType: Int): Builder {
            (alertParams as AlertParams).inputType = inputType
            return this
        }

        /**
         * 设置输入框行数，为1时单行显示
         */
        fun setLineCount(lineCount: Int): Builder {
            (alertParams as AlertParams).lineCount = lineCount
            return this
        }

        /**
         * 设置输入框最大文本长度
         */
        fun setMaxLength(maxLength: Int): Builder {
            (alertParams as AlertParams).maxLength = maxLength
            return this
        }

        /**
         * 设置输入框过滤
         */
        fun setInputFilters(inputFilters: Array<InputFilter>): Builder {
            (alertParams as AlertParams).inputFilters = inputFilters
            return this
        }

        /**
         * 设置文本变化监听
         */
        fun setOnTextChangeListener(onTextChange: ((CharSequence) -> Unit)?): Builder {
            (alertParams as AlertParams).onTextChange = onTextChange
            return this
        }

        /**
         * 添加文本变化监听
         */
        fun addTextWatcher(textWatcher: TextWatcher): Builder {
            (alertParams as AlertParams).textWatchers.add(textWatcher)
            return this
        }

        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider11().apply {
                this.alertParams = this@Builder.alertParams
            })
        }
    }

    private val typedAlertParams: AlertParams
        get() {
            return alertParams as AlertParams
        }

    override fun createContentView(context: Context): View? {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            setPadding(
                resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                resources.getDimensionPixelSize(R.dimen.hmui_size_15dp),
                resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
            )

            // The description row is added even when subTitle is null, so its padding still takes
            // space above the field.
            addView(TextView(context).apply {
                initTag(this, "tag_content_text_view")
                text = typedAlertParams.subTitle
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
                setTextColor(ContextCompat.getColor(context, R.color.hmui_config_color_666666))
                typeface = Typeface.DEFAULT
                setDefaultLineSpacing()
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                    0,
                    resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
                )
                gravity = Gravity.CENTER
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            addView(EditText(context).apply {
                initTag(this, "tag_content_edit_text_view")
                // Text and hint are set before any watcher is attached, so the initial contentText
                // triggers neither onTextChange nor the added watchers.
                text = typedAlertParams.contentText
                hint = typedAlertParams.contentHintText
                typedAlertParams.inputType?.let {
                    inputType = it
                }
                // Only onTextChanged does anything; it forwards the new text to onTextChange, or
                // does nothing when that is null.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        typedAlertParams.onTextChange?.invoke(s)
                    }
                })

                typedAlertParams.textWatchers.forEach {
                    addTextChangedListener(it)
                }

                // With no custom filters, a one-element array holding only the LengthFilter is
                // built and also stored back into the params. A later call to this method would
                // therefore find non-null filters and take the else branch.
                if (typedAlertParams.inputFilters == null) {
                    typedAlertParams.inputFilters = arrayOf(InputFilter.LengthFilter(typedAlertParams.maxLength))
                    filters = typedAlertParams.inputFilters
                } else {
                    // 长度过滤放在首位，其后为自定义过滤
                    val inputFilters = arrayOfNulls<InputFilter>(typedAlertParams.inputFilters!!.size + 1)
                    // Example: with two custom filters the array has three slots,
                    // [LengthFilter(maxLength), f1, f2]. Filters run in array order, so text is
                    // cut to maxLength before the custom filters see it.
                    inputFilters[0] = InputFilter.LengthFilter(typedAlertParams.maxLength)
                    typedAlertParams.inputFilters!!.copyInto(inputFilters, 1)
                    filters = inputFilters
                }
                // A lineCount of 1 also turns on single-line mode, so the text stays on one
                // horizontally scrolling line.
                if (typedAlertParams.lineCount == 1) {
                    setSingleLine(true)
                }
                // setLines sets the height in lines, but the field's box stays 41dp tall for any
                // lineCount, because of the 41dp maxHeight below and the 41dp height in the
                // addView layout params.
                setLines(typedAlertParams.lineCount)

                setBackgroundResource(R.drawable.hmui_dialog_editext_bg)

                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
                gravity = Gravity.CENTER_VERTICAL
                maxHeight = resources.getDimensionPixelSize(R.dimen.hmui_size_41dp)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.hmui_size_14dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_11dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_14dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_10dp)
                )
            }, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.hmui_size_41dp))
        }
    }

}
