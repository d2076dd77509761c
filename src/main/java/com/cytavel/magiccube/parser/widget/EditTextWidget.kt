/*
 * Configures a BorderEditText from an EditTextModel, resolving each property through the Template
 * and using the DEFAULT_* constants or fixed fallbacks. render applies, in order, the cursor
 * color, input filters, the IME action, line count and input type, gravity, text and hint styling,
 * and whether the long-press menu is shown. The return key and send2JSEvent (from
 * IInputEventListener) both end in handleJSLogicScript, so JavaScript logic runs when the keyboard
 * action fires or when another component asks for it. The widget keeps no state of its own beyond
 * the view, and each render overwrites the listeners and filters that the previous render
 * installed.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.EditTextModel
import com.cytavel.magiccube.model.contractmodel.EditTextTextStyle
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.utils.EditTextUtil
import com.cytavel.magiccube.v2.IInputEventListener
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.input.BorderEditText
import com.cytavel.magiccube.widget.input.RegexInputFilter

class EditTextWidget(context: Context) : BaseWidget<BorderEditText>(context), IInputEventListener {

    companion object {
        private const val RETURN_KEY_TYPE_SEARCH = "search"

        /**
         * Despite its name, this maps the "go" key type to IME_ACTION_GO.
         */
        private const val RETURN_KEY_TYPE_NUMBER = "go"

        private const val KEY_TYPE_NUMBER = "number"

        private const val KEY_TYPE_NUMBER_DECIMAL = "numberDecimal"

        private const val KEY_TYPE_PWD = "password"

        private const val DEFAULT_HINT_COLOR = "#bcc4cc"
        private const val DEFAULT_CURSOR_COLOR = "#0088ff"
        private const val DEFAULT_TEXT_COLOR = "#000000"
        private const val DEFAULT_TEXT_SIZE = "28rpx"
    }

    override fun initView(): BorderEditText {
        return BorderEditText(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        val editTextModel = baseViewModel as? EditTextModel ?: return
        // Installed on every render, so the listener always uses the latest model's
        // returnKeyClickEvent.
        initListener(template, editTextModel)

        //光标颜色
        val cursorColor = template.getValue(editTextModel.cursorColor).stringValue()?:DEFAULT_CURSOR_COLOR
        EditTextUtil.setCursorColor(view,ColorParser.parseColor(cursorColor))

        val filterList = arrayListOf<InputFilter>()

        //正则过滤器
        val regex = template.getValue(editTextModel.inputRegex).stringValue()?:""
        if (regex.isNotEmpty()) {
            filterList.add(RegexInputFilter(regex))
        }
        //最大长度过滤器
        var maxLength = (template.getValue(editTextModel.maxLength).intValue()?:Int.MAX_VALUE).run {
            if (this <= 0) Int.MAX_VALUE else this
        }
        filterList.add(InputFilter.LengthFilter(maxLength))
        // Assigning the array replaces every earlier filter, so a re-render with an empty regex
        // drops a previously installed regex filter.
        view.filters = filterList.toTypedArray()

        //设置键盘右下角按键类型
        val returnKeyType = template.getValue(editTextModel.returnKeyType).stringValue() ?: ""
        // Any value other than "go" or "search", including an empty one, gives IME_ACTION_DONE.
        view.imeOptions = when (returnKeyType) {
            RETURN_KEY_TYPE_NUMBER -> EditorInfo.IME_ACTION_GO
            RETURN_KEY_TYPE_SEARCH -> EditorInfo.IME_ACTION_SEARCH
            else -> EditorInfo.IME_ACTION_DONE
        }
        //设置最大行数
        val maxLines = (template.getValue(editTextModel.maxLines).intValue()?:1).run {
            if (this < 1) 1 else this
        }
        //设置输入字符类型
        val keyType = template.getValue(editTextModel.keyType).stringValue() ?: ""
        val inputType = when (keyType) {
            KEY_TYPE_NUMBER -> InputType.TYPE_CLASS_NUMBER
            KEY_TYPE_NUMBER_DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            KEY_TYPE_PWD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT
        }
        // For passwords the single-line flag stays off and inputType is set last, so TextView's
        // single-line transformation does not replace the password masking; maxLines = 1 still
        // keeps the field to one line.
        if (keyType == KEY_TYPE_PWD) {
            view.isSingleLine = false
            view.maxLines = 1
            view.inputType = inputType
        } else {
            view.inputType = inputType
            view.isSingleLine = maxLines == 1
            view.maxLines = maxLines
        }
        //设置对齐方式
        val gravity = editTextModel.layout?.textAlign ?:Gravity.LEFT
        // Multi-line fields use the alignment as given, while single-line fields also center the
        // text vertically.
        if (maxLines > 1) {
            view.gravity = gravity
        } else {
            view.gravity = Gravity.CENTER_VERTICAL or gravity
        }

        //设置TextSpanStyle样式
        editTextModel.text?.let { setTextStyle(template, it) }

        //设置hint样式
        editTextModel.place?.let { setHintStyle(template, it, editTextModel.text?.fontSize) }

        //是否显示菜单
        val menuVisible = template.getValue(editTextModel.showMenu).boolValue()?:true
        setMenuVisible(menuVisible)
    }

    private fun initListener(template: Template, editTextModel: EditTextModel) {
        // Returns false, so the action is not consumed and the editor's default handling of
        // search, done or go still follows the script call.
        view.setOnEditorActionListener { _, actionId, _ ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO)) {
                handleJSLogicScript(
                    editTextModel.action?.returnKeyClickEvent, template
                )
            }
            false
        }
    }

    private fun setTextStyle(template: Template, contentTextStyle: EditTextTextStyle) {
        var content = template.getValue(contentTextStyle.content).stringValue() ?: ""
        val viewText = view.text?.toString() ?: ""
        // Text is reset only when it differs, so while the user types, a render holding the same
        // content leaves the cursor and any TextWatchers alone; after a reset the cursor moves to
        // the end.
        if (viewText != content) {
            view.setText(content)
            view.setSelection(content.length)
        }
        val color = template.getValue(contentTextStyle.color).stringValue() ?: DEFAULT_TEXT_COLOR
        // The fallback is never empty, so this skips recoloring only when the template itself
        // resolves to an empty string.
        if (color.isNotEmpty()) {
            view.setTextColor(ColorParser.parseColor(color))
        }
        val typeface = contentTextStyle.findTypeface(context)
        val fontWeight = template.getValue(contentTextStyle.fontWeight).stringValue() ?: ""
        // Both "bold" and "semibold" map to Typeface.BOLD, and every other weight is normal.
        val weight = when (fontWeight) {
            "bold" -> Typeface.BOLD
            "semibold" -> Typeface.BOLD
            else -> Typeface.NORMAL
        }
        view.setTypeface(typeface, weight)
        // The size is applied in raw pixels (COMPLEX_UNIT_PX); a missing size falls back to
        // DEFAULT_TEXT_SIZE.
        val fontSize = template.getValue(contentTextStyle.fontSize).stringValue()?.let {
            DSLParser.parseValue(it)
        }?.intValue()?:DSLParser.parseValue(DEFAULT_TEXT_SIZE).intValue()
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, fontSize * 1f
        )
    }

    private fun setHintStyle(
        template: Template, hintStyle: EditTextTextStyle, contentFontSizeStyle: String?
    ) {
        val content = template.getValue(hintStyle.content).stringValue() ?: ""

        // The hint defaults to the content's font size, so the placeholder matches the typed text
        // unless the hint sets its own size.
        val defaultFontSize = template.getValue(contentFontSizeStyle).stringValue()?.let {
            DSLParser.parseValue(it)
        }?.intValue()?:DSLParser.parseValue(DEFAULT_TEXT_SIZE).intValue()

        // The hint's own size is used only if its expression is non-empty; if that expression
        // resolves to null, the size falls to DEFAULT_TEXT_SIZE, not to the content size.
        val fontSize = if (hintStyle.fontSize.isNullOrEmpty()) {
            defaultFontSize
        } else {
            template.getValue(hintStyle.fontSize).stringValue()?.let {
                DSLParser.parseValue(it)
            }?.intValue()?:DSLParser.parseValue(DEFAULT_TEXT_SIZE).intValue()
        }
        val spannableString = SpannableString(content)
        // dip = false makes the size a pixel value; the span covers the whole hint and does
        // nothing when the hint is empty.
        spannableString.setSpan(
            AbsoluteSizeSpan(fontSize, false), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.hint = spannableString
        val color = template.getValue(hintStyle.color).stringValue()?: DEFAULT_HINT_COLOR
        view.setHintTextColor(ColorParser.parseColor(color))
    }

    /**
     * When the menu is hidden, long clicks are consumed, and every ACTION_DOWN turns off the
     * insertion handle; the touch listener returns false, so touches still reach the view for
     * focus and cursor placement. Showing the menu re-enables insertion and removes that touch
     * listener.
     */
    private fun setMenuVisible(isVisible: Boolean) {
        val editText = view
        editText.isLongClickable = isVisible
        editText.setOnLongClickListener {
            !isVisible
        }
        if (isVisible) {
            EditTextUtil.setInsertionEnable(editText, true)
            editText.setOnTouchListener(null)
        } else {
            editText.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    EditTextUtil.setInsertionEnable(editText, false)
                }
                false
            }
        }
    }

    /**
     * Lets other components trigger this widget's JavaScript logic in the same way the return key
     * does.
     */
    override fun send2JSEvent(jsFuncDesc: String?, template: Template) {
        handleJSLogicScript(jsFuncDesc, template)
    }

}
