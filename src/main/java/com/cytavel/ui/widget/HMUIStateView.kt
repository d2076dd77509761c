/*
 * A vertical LinearLayout that shows an image, a title, a description and a row of two buttons,
 * inflated from a layout resource and configured from XML attributes. The constructor reads every
 * attribute first, recycles the TypedArray, inflates the layout and finds the child views, then
 * applies theme sizing, text, image and button width, because those steps need the child views.
 * The text setters hide a view when its text is null or blank, and the button row is hidden only
 * when both buttons are hidden. Button clicks go to whichever listener is set at the time of the
 * click.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import com.cytavel.ui.R

class HMUIStateView : LinearLayout {

    /**
     * The theme type is only compared with the global value, so any other themeStyle value, this
     * one included, selects the smaller sizes in fixSizeBytheTheme.
     */
    private val PART_THEME_STYLE_TYPR = 1
    /**
     * Default for the themeStyle attribute when it is absent, so a view without that attribute
     * gets the larger margins and text sizes.
     */
    private var GLOBAL_THEME_STYLE_TYPR = 0


    private lateinit var imgIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var descTv: TextView
    private lateinit var btnLl: LinearLayout
    private lateinit var fillBtn: Button
    private lateinit var strokeBtn: Button

    /**
     * Stays null until a setter is called; the click lambdas read this field when a click happens,
     * so a listener set after construction still works and a click with none set does nothing.
     */
    private var fillBtnClickListener: OnFillBtnClickListener? = null
    private var strokeBtnClickListener: OnStrokeBtnClickListener? = null

    fun setOnFillBtnClickListener(listener: OnFillBtnClickListener) {
        fillBtnClickListener = listener
    }

    fun setOnStrokeBtnClickListener(listener: OnStrokeBtnClickListener) {
        strokeBtnClickListener = listener
    }

    /**
     * JvmOverloads produces the one-, two- and three-argument constructors used from code and XML
     * inflation; orientation is set before initAttributes so the inflated children stack top to
     * bottom.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        initAttributes(context, attrs)
    }

    /**
     * 初始化属性
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // All attributes are copied into locals before the TypedArray is recycled below, because
        // it must not be read after recycle.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.HMUIStateViewStyle
        )

        val themeStyleType = a.getInt(
            R.styleable.HMUIStateViewStyle_hmui_stateView_themeStyle,
            GLOBAL_THEME_STYLE_TYPR
        )
        // A missing string becomes empty, which setViewText treats as blank and hides the view.
        val titleText =
            a.getString(R.styleable.HMUIStateViewStyle_hmui_stateView_titleText) ?: ""
        val descText = a.getString(R.styleable.HMUIStateViewStyle_hmui_stateView_descText) ?: ""
        val fillBtnText = a.getString(R.styleable.HMUIStateViewStyle_hmui_stateView_fillBtnText) ?: ""
        val strokeText = a.getString(R.styleable.HMUIStateViewStyle_hmui_stateView_strokeText) ?: ""
        // 0 means the image attribute was not given; setImageResource ignores 0, so the ImageView
        // keeps what the layout gave it.
        val imgResId =
            a.getResourceId(
                R.styleable.HMUIStateViewStyle_hmui_stateView_Image,
                0
            )
        val btnWidth = a.getDimensionPixelSize(
            R.styleable.HMUIStateViewStyle_hmui_stateView_btnWidth,
            context.resources.getDimensionPixelSize(R.dimen.hmui_size_100dp)
        )

        a.recycle()

        // Passing this as root attaches the inflated views under this layout, so the lookups below
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_hmui_state_view, this)

        titleTv = findViewById(R.id.titleTv)
        descTv = findViewById(R.id.descTv)
        imgIv = findViewById(R.id.imgIv)
        btnLl = findViewById(R.id.btnLl)
        strokeBtn = findViewById(R.id.strokeBtn)
        fillBtn = findViewById(R.id.fillBtn)

        // Must run after the lookups because it edits the children's layout params; it changes
        // only margins, heights and text sizes, not visibility.
        fixSizeBytheTheme(context, themeStyleType)

        setTitleText(titleText)
        setDescText(descText)
        setFillBtnText(fillBtnText)
        // setFillBtnText and setStrokeText set each button's visibility and then the row's.
        setStrokeText(strokeText)

        setImageResource(imgResId)

        setBtnWidth(btnWidth)

        strokeBtn.setOnClickListener {
            strokeBtnClickListener?.onClick()
        }
        fillBtn.setOnClickListener {
            fillBtnClickListener?.onClick()
        }
    }

    /**
     * Each element gets one of two dimensions: the larger one when themeStyleType equals the
     * global value 0, the smaller one otherwise; with themeStyle 1 the title gets a 4dp top margin
     * and 14sp text instead of 12dp and 16sp.
     */
    private fun fixSizeBytheTheme(context: Context, themeStyleType: Int) {
        //标题上间距
        val titleLp = titleTv.layoutParams as LayoutParams
        titleLp.topMargin =
            context.resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_12dp else R.dimen.hmui_size_4dp)
        // Assigning the params back makes the view request a new layout with the changed margin.
        titleTv.layoutParams = titleLp
        //标题字体
        titleTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
           resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_16sp else R.dimen.hmui_size_14sp)
                .toFloat()
        )

        //描述上间距
        val descLp = descTv.layoutParams as LayoutParams
        descLp.topMargin =
            context.resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_8dp else R.dimen.hmui_size_6dp)
        descTv.layoutParams = descLp
        //描述字体
        descTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_14sp else R.dimen.hmui_size_12sp)
                .toFloat()
        )

        //按钮上间距
        val btnLP = btnLl.layoutParams as LayoutParams
        btnLP.topMargin =
            context.resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_20dp else R.dimen.hmui_size_12dp)
        btnLl.layoutParams = btnLP

        //描边按钮
        strokeBtn.layoutParams.height =
            context.resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_40dp else R.dimen.hmui_size_32dp)
        // getDimensionPixelSize has already turned the sp dimension into pixels, so the unit is PX
        // to keep it from being scaled a second time.
        strokeBtn.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_16sp else R.dimen.hmui_size_14sp)
                .toFloat()
        )

        // Heights are changed on the existing params without reassigning them; during construction
        // nothing has been laid out yet, so the first layout pass uses them.
        fillBtn.layoutParams.height =
            context.resources.getDimensionPixelSize(if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_40dp else R.dimen.hmui_size_32dp)
        fillBtn.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(
                if (themeStyleType == GLOBAL_THEME_STYLE_TYPR) R.dimen.hmui_size_16sp else R.dimen.hmui_size_14sp
            ).toFloat()
        )
    }

    fun setTitleText(text: String?) {
        setViewText(titleTv, text)
    }

    fun setDescText(text: String?) {
        setViewText(descTv, text)
    }

    /**
     * The row visibility is recomputed after each change, so hiding both buttons also removes the
     * row and its top margin.
     */
    fun setFillBtnText(text: String?) {
        setViewText(fillBtn, text)
        updateBtnRowVisibility()
    }

    fun setStrokeText(text: String) {
        setViewText(strokeBtn, text)
        updateBtnRowVisibility()
    }

    /**
     * Example: fill text "OK" with blank stroke text leaves the row visible with only the fill
     * button; blank text for both hides the whole row.
     */
    private fun updateBtnRowVisibility() {
        btnLl.visibility = if (fillBtn.visibility == View.GONE && strokeBtn.visibility == View.GONE)
            View.GONE else View.VISIBLE
    }

    /**
     * Null, empty and whitespace-only values hide the view and leave its old text in place; any
     * other value shows the view and replaces its text.
     */
    private fun setViewText(view: TextView, value: String?) {
        if (value.isNullOrBlank()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = value
        }
    }


    /**
     * Zero is ignored rather than clearing the image, so passing 0 keeps the current drawable.
     */
    fun setImageResource(@DrawableRes resId: Int) {
        if (resId != 0)
            imgIv.setImageResource(resId)
    }

    /**
     * Likewise, null keeps the current drawable instead of clearing it.
     */
    fun setImageDrawable(drawable: Drawable?) {
        if (drawable != null)
            imgIv.setImageDrawable(drawable)
    }


    /**
     * One pixel width for both buttons; requestLayout is needed because the params objects are
     * changed in place rather than reassigned.
     */
    fun setBtnWidth(@Dimension btnWidth: Int) {
        strokeBtn.layoutParams.width = btnWidth
        fillBtn.layoutParams.width = btnWidth
        strokeBtn.requestLayout()
        fillBtn.requestLayout()
    }


    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed as the fill button listener.
     */
    fun interface OnFillBtnClickListener {
        fun onClick()
    }

    interface OnStrokeBtnClickListener {
        fun onClick()
    }
}
