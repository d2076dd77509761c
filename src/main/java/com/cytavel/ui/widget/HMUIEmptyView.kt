/*
 * Shows an empty-state panel: an image, a main text, an optional sub text and a row of generated
 * buttons. Construction seeds global-style sizes, inflates the layout, reads XML attributes and
 * then calls initViews, which applies the current style's sizes and margins and pushes the stored
 * image and texts to the child views. Setters store their value in a field as well as the view, so
 * a later setStyle re-applies them.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cytavel.ui.R

/**
 * 空视图,有图片,文字描述和按钮
 */
class HMUIEmptyView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds STYLE_GLOBAL or STYLE_PART; any other value makes initViews keep whatever sizes are
     * already stored.
     */
    private var style: Int = 0
    private var imgResId: Int = -1
    private var contentText: String = ""
    private var contentTextSize: Float = 16f
    private var contentTextTopMargin: Int = 0
    private var subContentText: String = ""
    private var subContentTextSize: Float = 0f
    private var subContentTextTopMargin: Int = 0
    private var buttonTextSize: Float = 0f
    private var buttonTopMargin: Int = 0
    private var buttonHeight: Int = 0

    /**
     * Resolved on first access, which comes after inflation in init; the ?. calls skip a layout
     * lacking these ids.
     */
    private val tvContent by lazy { findViewById<TextView?>(R.id.tvContent) }
    private val tvSubContent by lazy { findViewById<TextView?>(R.id.tvSubContent) }
    private val llButton by lazy { findViewById<LinearLayout?>(R.id.llButton) }
    private val ivImg by lazy { findViewById<ImageView?>(R.id.ivImg) }

    init {
        // Global-style defaults, so the fields hold real pixel sizes even before initViews
        // overwrites them per style.
        contentTextTopMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
        subContentText = ""
        subContentTextSize = 14f
        subContentTextTopMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_8dp)
        buttonTextSize = 16f
        buttonTopMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp)
        buttonHeight = context.resources.getDimensionPixelSize(R.dimen.hmui_size_40dp)
        // Must come before initViews, which looks the child views up by id inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_hmui_empty_view, this)
        initAttrs(attrs)
        initViews(context)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Without attributes the style stays 0 (STYLE_GLOBAL), no image is set and both texts stay
        // empty.
        attrs?.let {
            val typeArray = context?.obtainStyledAttributes(attrs, R.styleable.HMUIEmptyView)
            style = typeArray?.getInt(R.styleable.HMUIEmptyView_hmui_emptyView_style, STYLE_GLOBAL)
                    ?: STYLE_GLOBAL
            imgResId = typeArray?.getResourceId(R.styleable.HMUIEmptyView_hmui_emptyView_img, -1)
                    ?: -1
            contentText = typeArray?.getString(R.styleable.HMUIEmptyView_hmui_emptyView_content)
                    ?: ""
            subContentText = typeArray?.getString(R.styleable.HMUIEmptyView_hmui_emptyView_subContent)
                    ?: ""

            typeArray?.recycle()
        }
    }

    private fun initViews(ctx: Context) {
        // Example: STYLE_PART gives text sizes 14/12/14 with 4dp, 6dp and 12dp margins and 32dp
        // buttons, against 16/14/16, 12dp, 8dp, 20dp and 40dp for STYLE_GLOBAL.
        when (style) {
            STYLE_PART -> {
                contentTextSize = 14f
                subContentTextSize = 12f
                buttonTextSize = 14f

                contentTextTopMargin = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_4dp)
                subContentTextTopMargin = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_6dp)
                buttonTopMargin = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                buttonHeight = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_32dp)
            }
            STYLE_GLOBAL -> {
                contentTextSize = 16f
                subContentTextSize = 14f
                buttonTextSize = 16f

                contentTextTopMargin = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                subContentTextTopMargin = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_8dp)
                buttonTopMargin = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp)
                buttonHeight = ctx.resources.getDimensionPixelSize(R.dimen.hmui_size_40dp)
            }
        }

        if (imgResId != -1) setImgResource(imgResId)
        tvContent?.let {
            setContentText(contentText)
            it.textSize = contentTextSize
            (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                topMargin = contentTextTopMargin
                it.layoutParams = this
            }
        }
        tvSubContent?.let {
            setSubContent(subContentText)
            it.textSize = subContentTextSize
            (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                topMargin = subContentTextTopMargin
                it.layoutParams = this
            }
        }

        // Only the container margin changes here; buttons already added keep their text size and
        // height until setButtons runs again.
        llButton?.let {
            (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                topMargin = buttonTopMargin
                it.layoutParams = this
            }
        }

    }

    /**
     * Re-runs initViews, so the stored texts and image resource are pushed to the views again with
     * the new sizes.
     */
    fun setStyle(style: Int) {
        this.style = style
        context?.let { initViews(it) }
    }

    fun setImgResource(resId: Int) {
        this.imgResId = resId
        ivImg?.setImageResource(resId)
    }

    fun setImg(bitmap: Bitmap) {
        // Clearing imgResId stops a later setStyle from putting the old resource image back over
        // this bitmap.
        this.imgResId = -1
        ivImg?.setImageBitmap(bitmap)
    }

    fun setImg(drawable: Drawable) {
        this.imgResId = -1
        ivImg?.setImageDrawable(drawable)
    }

    fun setContentText(text: String) {
        this.contentText = text
        tvContent?.text = text
    }

    fun setSubContent(text: String) {
        this.subContentText = text
        tvSubContent?.let {
            it.text = text
            // An empty string removes the sub text from the layout with GONE.
            it.visibility = if (subContentText.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * @param buttonNum Button数量
     * @param callback 获取数量后回调
     */
    fun setButtons(buttonNum: Int, callback: ((buttons: List<HMUIButton2>) -> Unit)? = null) {
        context?.let {
            val buttons = mutableListOf<HMUIButton2>()
            // A count of zero or less gives an empty range, so the row is just cleared.
            for (i in 1..buttonNum) {
                buttons.add(HMUIButton2(it))
            }

            // The callback sees the buttons before they are added, so it can set their text or
            // listeners; it runs synchronously.
            callback?.invoke(buttons)

            llButton?.apply {
                removeAllViews()
                buttons.forEach { button ->
                    button.textSize = buttonTextSize
                    addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight))
                }
            }
        }
    }

    companion object {
        const val STYLE_GLOBAL = 0
        const val STYLE_PART = 1
    }

}
