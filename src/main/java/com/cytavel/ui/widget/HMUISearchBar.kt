/*
 * Provides a search bar view whose inflated layout holds a back icon, an input box with a clear
 * button, and a cancel text, tinted from a theme attribute. Focus on the input switches between
 * two states: gaining focus hides the back icon, shows cancel and opens the keyboard, while losing
 * focus restores the icon and hides the keyboard, each with an animated layout transition. Text
 * changes toggle the clear button, and the keyboard's search action reports a query to a listener.
 * Callers register three nullable listeners through setters, and any listener left unset is
 * skipped.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.util.HMUIDisplayHelper
import com.cytavel.ui.util.HMUIKeyboardHelper

/*
 *  搜索栏 -- 搜索栏
 *  ---------------------------------------------
 *               左按钮 | 输入框 | 清空 | 取消
 *  ---------------------------------------------
 */
class HMUISearchBar : LinearLayout {
    private lateinit var leftIv: ImageView
    private lateinit var contentRl: RelativeLayout
    private lateinit var cancelTv: TextView //取消

    private lateinit var searchEdit: EditText
    private lateinit var clearRl: RelativeLayout
    private lateinit var searchRl: RelativeLayout

    private val WHITE_TEXT_THEME_STYLE_TYPR = 1 //白色字体
    /**
     * Each theme branch compares only against this value, so any theme other than 0 gets the white
     * look, not just 1.
     */
    private var DEFALUT_THEME_STYLE_TYPR = 0 //黑色字体

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attributes are read and recycled before inflation, so the typed array is not held while
        // views are bound.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HMUISearchBar)
        val themeStyleType = ta.getInt(R.styleable.HMUISearchBar_hmui_search_themeStyle, DEFALUT_THEME_STYLE_TYPR)
        val hintText = ta.getString(R.styleable.HMUISearchBar_hmui_search_hit)
        ta.recycle()

        // Passing this as root attaches the layout's children to the bar, so the lookups below
        // find them.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_hmui_search_bar, this)

        leftIv = rootView.findViewById(R.id.leftIv)
        contentRl = rootView.findViewById(R.id.contentRl)
        cancelTv = rootView.findViewById(R.id.cancelTv)

        searchEdit = rootView.findViewById(R.id.searchEdit)
        clearRl = rootView.findViewById(R.id.clearRl)
        searchRl = rootView.findViewById(R.id.searchRl)

        leftIv.setImageResource(if (themeStyleType == DEFALUT_THEME_STYLE_TYPR) R.drawable.hmui_top_bar_back_black_new
        else R.drawable.hmui_top_bar_back_white_new)
        contentRl.setBackgroundColor(ContextCompat.getColor(contentRl.context, if (themeStyleType == DEFALUT_THEME_STYLE_TYPR) R.color.hmui_config_color_white else R.color.hmui_config_color_0088FF))
        cancelTv.setTextColor(resources.getColor(if (themeStyleType == DEFALUT_THEME_STYLE_TYPR) R.color.hmui_color_gray_1 else R.color.hmui_config_color_white))

        // A missing or blank attribute keeps whatever hint the layout defines.
        if (hintText != null && hintText.isNotBlank()) {
            setSearchHint(hintText)
        }

        // Focus alone drives the expanded and reduced states, so clearing focus from outside also
        // collapses the bar.
        searchEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                expand()
            } else {
                reduce()
            }
        }

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This reads the editor's full text rather than s, and whitespace-only text counts
                // as empty and hides the clear button.
                if (searchEdit.text.toString().isBlank()) {
                    clearRl.visibility = View.INVISIBLE
                } else {
                    if (clearRl.visibility == View.INVISIBLE) {
                        clearRl.visibility = View.VISIBLE
                    }
                }
            }

        })

        searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The hint is the fallback query. With hint "coffee" and empty text the key is
                // "coffee", with text "tea" it is "tea", and with a blank hint the raw text is
                // sent even if it is blank.
                var key: String = searchEdit.hint.toString()
                if (searchEdit.text.toString().isNotBlank() || key.isBlank()) {
                    key = searchEdit.text.toString()
                }
                onSearchClickListener?.onClick(key)
                HMUIKeyboardHelper.hideKeyboard(searchEdit)
                // Returning true consumes the search action, and other actions fall through to
                // default handling.
                true
            } else {
                false
            }
        }

        clearRl.setOnClickListener {
            searchEdit.setText("")
            clearRl.visibility = View.INVISIBLE
        }
        // The listener runs before the bar collapses. clearFocus then fires the focus listener, so
        // reduce runs a second time with the same result.
        cancelTv.setOnClickListener {
            onSearchCancelListener?.onClick()
            reduce()
            searchEdit.clearFocus()
            HMUIKeyboardHelper.hideKeyboard(searchEdit)
        }

        leftIv.setOnClickListener { onLeftClickListener?.onClick() }

    }


    fun setSearchHint(text: String) {
        searchEdit.hint = text
    }

    private fun expand() {
        leftIv.visibility = View.GONE
        cancelTv.visibility = View.VISIBLE
        setSearchBarLayout()
        beginDelayedTransition(searchRl)
        HMUIKeyboardHelper.showKeyboard(searchEdit, 100)
    }

    /**
     * The clear button is hidden here even when text remains, and typing shows it again.
     */
    private fun reduce() {
        leftIv.visibility = View.VISIBLE
        cancelTv.visibility = View.GONE
        clearRl.visibility = View.INVISIBLE
        setSearchBarLayout()
        beginDelayedTransition(searchRl)
        HMUIKeyboardHelper.hideKeyboard(searchEdit)
    }

    /**
     * Expand and reduce apply identical params, a full width with 12dp and 16dp side margins, so
     * the animation shows only the sibling visibility changes.
     */
    private fun setSearchBarLayout() {
        val params = searchRl.layoutParams as RelativeLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.setMargins(HMUIDisplayHelper.dp2px(context, 12), 0, HMUIDisplayHelper.dp2px(context, 16), 0)
        searchRl.layoutParams = params
    }

    /**
     * A 300 ms AutoTransition animates the layout changes inside the given group on its next
     * layout pass.
     */
    private fun beginDelayedTransition(view: ViewGroup) {
        val transition = AutoTransition()
        transition.duration = 300
        TransitionManager.beginDelayedTransition(view, transition)
    }
    /**
     * 取消点击接口
     */
    private var onSearchCancelListener: OnSearchCancelListener? = null

    /**
     * Passing null removes the cancel callback, and the button then only collapses the bar.
     */
    fun setOnSearchCancelListener(onSearchCancelListener: OnSearchCancelListener?) {
        this.onSearchCancelListener = onSearchCancelListener
    }

    interface OnSearchCancelListener {
        fun onClick()
    }

    /**
     * 搜索点击接口
     */
    private var onSearchClickListener: OnSearchClickListener? = null

    fun setOnSearchClickListener(onSearchClickListener: OnSearchClickListener?) {
        this.onSearchClickListener = onSearchClickListener
    }

    /**
     * content is the chosen query, either the typed text or the hint fallback.
     */
    interface OnSearchClickListener {
        fun onClick(content: String)
    }


    /**
     * 左侧点击接口
     */
    private var onLeftClickListener: OnLeftClickListener? = null

    /**
     * This listener only fires from the back icon, which is hidden while the input has focus.
     */
    fun setOnLeftClickListener(onLeftClickListener: OnLeftClickListener?) {
        this.onLeftClickListener = onLeftClickListener
    }

    interface OnLeftClickListener {
        fun onClick()
    }

}
