/*
 * Builds a vertically-buttoned alert whose body is a scrollable block of text followed by a
 * two-part agreement line, and caps the dialog at 60% of screen height. The second part of the
 * agreement line takes a click listener. It inherits from AlertDialogProvider1_2_4_X but replaces
 * its content view and uses its own AlertParams and Builder, with the Builder extending the base
 * topic-and-button builder directly. create() hands the Builder's params to a new provider, and
 * createContentView reads them. After the base setup, onViewInit measures the root and shrinks the
 * content container when the dialog is too tall.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.cytavel.ui.R
import com.cytavel.ui.util.setDefaultLineSpacing
import com.cytavel.ui.widget.HMUIPartClickView

/**
 * 带可滚动内容文本和协议文本的弹窗
 * 竖向按钮样式
 */
class AlertDialogProvider5 : AlertDialogProvider1_2_4_X() {
    override fun createContentView(context: Context): View? {
        // The body is built only when a title is set, although the title text is not placed in
        // this view; with no title the content area is null.
        return if (alertParams.title.isNullOrEmpty()) {
            null
        } else {
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL

            // The theme wrapper applies the library's vertical scrollbar style to the ScrollView
            // created from it.
            val wrapper = ContextThemeWrapper(context, R.style.hmui_scrollview_vertical_scrollbar)

            val scrollView = object : ScrollView(wrapper) {
                // Reporting zero top fade strength leaves only the bottom edge faded, over 40dp,
                // hinting that more text lies below.
                override fun getTopFadingEdgeStrength(): Float {
                    return 0f
                }
            }.apply {
                isVerticalFadingEdgeEnabled = true
                setPadding(0, resources.getDimensionPixelSize(R.dimen.hmui_size_8dp), 0, 0)
                setFadingEdgeLength(resources.getDimensionPixelSize(R.dimen.hmui_size_40dp))
            }

            val tv = TextView(context).apply {
                initTag(this, "tag_content_text_view")
                text = ownAlertParams.contentText
                setDefaultLineSpacing(1.4f)
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                    0,
                    resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                    0
                )
            }

            scrollView.addView(tv)
            // Weight 1 lets the scroll area absorb whatever height is left when the root is given
            // a fixed height. The agreement line below then keeps its full wrap_content height,
            // and the text scrolls instead.
            root.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
                rightMargin = scrollView.resources.getDimensionPixelSize(R.dimen.hmui_size_4dp)
                leftMargin = scrollView.resources.getDimensionPixelSize(R.dimen.hmui_size_4dp)
            })

            val itemView = HMUIPartClickView(context).apply {
                initTag(this, "tag_content_protocol_view")
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_10dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_20dp),
                    resources.getDimensionPixelSize(R.dimen.hmui_size_15dp)
                )
                // The first and last texts and the listener come from setItemText; the defaults
                // are empty text and a null listener.
                setText(ownAlertParams.itemFirstText, ownAlertParams.itemLastText)
                setLastTextOnClickListener(ownAlertParams.onClickListener)
            }
            root.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            root.viewTreeObserver.addOnGlobalLayoutListener {

            }
            root
        }
    }

    override fun onViewInit(context: Context, rootView: RelativeLayout, topView: View?, contentView: View?, bottomView: View?, closeView: View?) {
        super.onViewInit(context, rootView, topView, contentView, bottomView, closeView)

        //限制弹窗最大高度为屏幕高度的60%
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outSize = Point()
        display.getSize(outSize)
        // Measuring with AT_MOST against the display size gives the dialog's natural height before
        // any cap is applied.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(outSize.x, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(outSize.y, View.MeasureSpec.AT_MOST))
        val height = rootView.measuredHeight

        val maxHeight = (outSize.y * 0.6).toInt()
        // Example: a 2000px tall display gives maxHeight 1200. If the dialog measures 1500 with
        // top and bottom containers of 200 and 300, the content container is fixed at 700 and the
        // root at 1200. Dialogs at or under the cap keep their layout.
        if (height > maxHeight) {
            val originalParams = contentContainer.layoutParams
            originalParams.height =
            maxHeight - topContainer.measuredHeight - bottomContainer.measuredHeight
            contentContainer.layoutParams = originalParams
            val p = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
            rootView.layoutParams = p
        }
    }

    val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    open class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            // This Builder sets no content text size, because createContentView here uses the
            // fixed 14sp dimension instead.
            setButtonOrientation(LinearLayout.VERTICAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        /**
         * 设置内容文本
         */
        fun setContentText(contentText: CharSequence): AlertDialogProvider5.Builder = apply {
            (alertParams as AlertParams).contentText = contentText
        }

        /**
         * 设置协议文本及后半部分的点击事件
         */
        fun setItemText(first: CharSequence, last: CharSequence, onClickListener: View.OnClickListener): AlertDialogProvider5.Builder = apply {
            (alertParams as AlertParams).itemFirstText = first
            (alertParams as AlertParams).itemLastText = last
            (alertParams as AlertParams).onClickListener = onClickListener
        }

        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider5().also { it.alertParams = alertParams })
        }
    }

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var onClickListener: View.OnClickListener? = null
        var contentText: CharSequence = ""
        var itemFirstText: CharSequence = ""
        var itemLastText: CharSequence = ""
    }
}
