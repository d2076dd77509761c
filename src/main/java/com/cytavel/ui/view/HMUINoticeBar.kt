/*
 * A notice bar view that inflates its own layout and sets up a shadowed card holding a content
 * text, an optional left image and an optional right image or action label. Styled attributes are
 * read once during construction, and public setters can change each part later. Card settings go
 * through HMUIShadowLayout, which `updateView` then refreshes. After the first layout pass, a
 * one-shot listener checks whether the content text overflows one line and, if so, adds vertical
 * margins.
 */
package com.cytavel.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytavel.ui.R
import com.cytavel.ui.widget.HMUIShadowLayout

class HMUINoticeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var leftIv: ImageView
    private lateinit var rightIv: ImageView
    private lateinit var rightActionRl: RelativeLayout
    private lateinit var shadowRl: HMUIShadowLayout
    private lateinit var contentTv: TextView
    private lateinit var rightActionTv: TextView

    init {
        // Runs inside the constructor, so all view fields are assigned and configured before any
        // setter can be called.
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Inflating with this as the parent attaches the layout's views as children, which lets
        // the findViewById calls below locate them.
        LayoutInflater.from(context).inflate(R.layout.layout_hmui_notice_bar, this)
        leftIv = findViewById(R.id.leftIv)
        rightIv = findViewById(R.id.rightIv)
        rightActionRl = findViewById(R.id.rightActionRl)
        shadowRl = findViewById(R.id.shadowRl)
        contentTv = findViewById(R.id.contentTv)
        rightActionTv = findViewById(R.id.rightActionTv)

        // The try/finally makes sure the TypedArray is recycled even if reading an attribute
        // throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HMUINoticeBarStyle)
        try {
            // A default of 0 is a fully transparent ARGB color, so the card has no fill unless the
            // attribute is set.
            val cardBackgroundColor = ta.getColor(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_cardBackground, 
                0
            )
            val shadowRadius = ta.getDimension(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_shadowRadius, 
                0f
            )
            val cornerRadius = ta.getDimension(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_cardCornerRadius, 
                0f
            )
            val contentText = ta.getString(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_contentText
            ) ?: ""
            val rightActionText = ta.getString(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_rightActionText
            ) ?: ""
            val contentTextColor = ta.getColor(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_contentTextColor, 
                resources.getColor(R.color.hmui_color_gray_1)
            )
            val rightActionTextColor = ta.getColor(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_rightActionTextColor,
                resources.getColor(R.color.hmui_color_gray_1)
            )
            val maxTextLines = ta.getInt(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_maxTextLines, 
                1
            )
            // -1 marks an image attribute as unset and is checked by the visibility branches
            // below.
            val rightImage = ta.getResourceId(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_rightImage,
                -1
            )
            val leftImage = ta.getResourceId(
                R.styleable.HMUINoticeBarStyle_hmui_noticeBar_leftImage,
                -1
            )

            if (leftImage != -1) {
                leftIv.setImageResource(leftImage)
                leftIv.visibility = VISIBLE
            } else {
                leftIv.visibility = GONE
            }

            // The right container is only ever made visible here; with no image, its visibility
            // stays as the layout defines it.
            if (rightImage != -1) {
                rightIv.setImageResource(rightImage)
                rightActionRl.visibility = VISIBLE
            }

            shadowRl.setCardBackgroundColor(cardBackgroundColor)
            shadowRl.setShadowRadius(shadowRadius)
            shadowRl.setCardCornerRadius(cornerRadius)
            contentTv.apply {
                // setLines fixes the TextView to exactly this many lines of height, not just a
                // maximum.
                setLines(maxTextLines)
                text = contentText
                setTextColor(contentTextColor)
            }

            rightActionTv.apply {
                text = rightActionText
                setTextColor(rightActionTextColor)
            }
            shadowRl.updateView()

            // Blank or whitespace-only action text leaves the container's visibility untouched.
            if (rightActionText.isNotBlank()) {
                rightActionRl.visibility = VISIBLE
            }

            // After the first layout, add vertical margins to the content text when it spans multiple lines
            contentTv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener on its first call keeps it one-shot; otherwise the
                    // margin change below would trigger another layout pass and another callback.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // h is the width left for text after the TextView's compound paddings.
                    val h = contentTv.width - contentTv.totalPaddingLeft - contentTv.totalPaddingRight
                    val p = contentTv.paint
                    // Measures the whole text as a single unwrapped line, so w > h means it needs
                    // more than one line.
                    val w = p.measureText(contentTv.text.toString())
                    // Compares the text's pixel width with the view's available text width. For
                    // example, text measuring 300px in a view with 200px of room for text, with
                    // maxTextLines of 2 or more, gets 10dp top and bottom margins. A single-line
                    // bar never gets them.
                    if (w > h && maxTextLines > 1) {
                        // This cast requires contentTv's parent in the layout to be a
                        // RelativeLayout; any other parent throws ClassCastException.
                        val layoutParams = contentTv.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp)
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_10dp)
                        // Reassigning the params requests a new layout with the margins applied.
                        contentTv.layoutParams = layoutParams
                    }
                }
            })
        } finally {
            ta.recycle()
        }
    }

    /**
     * Like the other image and action setters, this only ever shows views; none of them hide one.
     */
    fun setLeftImageResource(resId: Int) {
        leftIv.setImageResource(resId)
        leftIv.visibility = VISIBLE
    }

    fun setRightImageResource(resId: Int) {
        rightIv.setImageResource(resId)
        rightActionRl.visibility = VISIBLE
    }

    fun setCardBackgroundColor(cardBackgroundColor: Int) {
        shadowRl.setCardBackgroundColor(cardBackgroundColor)
        shadowRl.updateView()
    }

    fun setShadowRadius(radius: Float) {
        shadowRl.setShadowRadius(radius)
    }

    fun setCardCornerRadius(radius: Float) {
        shadowRl.setCardCornerRadius(radius)
        shadowRl.updateView()
    }

    /**
     * The margin check uses the maxTextLines read at construction, so changing it here does not
     * add or remove margins.
     */
    fun setMaxTextLines(maxTextLines: Int) {
        contentTv.setLines(maxTextLines)
    }

    /**
     * The overflow listener has already removed itself, so text set later is never re-measured for
     * margins.
     */
    fun setContentText(text: CharSequence) {
        contentTv.text = text
    }

    fun setContentTextColor(color: Int) {
        contentTv.setTextColor(color)
    }

    /**
     * Unlike the attribute path, this shows the container even when the text is blank.
     */
    fun setRightActionText(text: String) {
        rightActionTv.text = text
        rightActionRl.visibility = VISIBLE
    }

    fun setRightActionTextColor(color: Int) {
        rightActionTv.setTextColor(color)
    }
}
