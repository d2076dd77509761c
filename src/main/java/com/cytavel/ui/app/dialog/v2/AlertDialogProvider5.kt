/*
 * Builds an alert dialog whose middle area holds a scrolling grey text, followed by a two-part
 * line whose second part is clickable, with vertical buttons. It inherits the base top and bottom
 * views but replaces the content view. It also caps the whole dialog at 70% of the display height.
 * The Builder fills an AlertParams with the text, the two line parts and the click listener, and
 * create() hands that object to a new provider. Once the base onViewInit has run, this provider
 * measures the root view. If the root is too tall, it shrinks the content container so the text
 * scrolls instead.
 */
package com.cytavel.ui.app.dialog.v2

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
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.util.setDefaultLineSpacing
import com.cytavel.ui.widget.HMUIPartClickView

/**
 * @des 标题、按钮、协议布局类型弹框、特点：可滚动的文本，协议
 * 增加了属性：[AlertParams.contentText]、[AlertParams.itemFirstText]、[AlertParams.itemLastText]、[AlertParams.onClickListener]
 */
class AlertDialogProvider5 : AlertDialogProvider1_2_4_X() {
    /*如果没有标题则不显示*/
    override fun createContentView(context: Context): View? {
        // The content view depends on the title even though the title is not shown here. With a
        // null or empty title, neither the scrolling text nor the clickable line is built.
        val string = alertParams.title
        if (string.isNullOrEmpty()) return null
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            /*滚动视图使用指定的滚动条样式主题*/
            val styleWrapper = ContextThemeWrapper(context, R.style.hmui_scrollview_vertical_scrollbar)
            addView(
                object : ScrollView(styleWrapper) {
                    // Forcing the top strength to zero means only the bottom edge fades, over the
                    // 52dp length set below, while more text remains beneath.
                    override fun getTopFadingEdgeStrength(): Float {
                        return 0f
                    }

                }.apply {
                    isVerticalFadingEdgeEnabled = true
                    setPadding(
                        0,
                        resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                        0,
                        0
                    )
                    setFadingEdgeLength(resources.getDimensionPixelSize(R.dimen.hmui_size_52dp))
                    addView(
                        TextView(context).apply {
                            initTag(this, "tag_content_text_view")
                            val param = alertParams as AlertParams
                            text = param.contentText
                            setDefaultLineSpacing(this, 1.4f)
                            setTextColor(Color.parseColor("#5A6066"))
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat()
                            )
                            setPadding(
                                resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                                0,
                                resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                                0
                            )
                        }
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Weight 1 makes the scroll view take only the height left over after the
                    // clickable line whenever this layout's height is bounded. This keeps the
                    // clickable line in view when the text is long.
                    weight = 1f
                    rightMargin = resources.getDimensionPixelSize(R.dimen.hmui_size_4dp)
                    leftMargin = resources.getDimensionPixelSize(R.dimen.hmui_size_4dp)
                }
            )

            addView(
                HMUIPartClickView(context).apply {
                    initTag(this, "tag_content_protocol_view")
                    setPadding(
                        resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                        resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                        resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                        resources.getDimensionPixelSize(R.dimen.hmui_size_20dp)
                    )
                    (alertParams as AlertParams).let {
                        // Without setItemText, both parts stay as empty text and the listener
                        // passed here is null.
                        setText(it.itemFirstText, it.itemLastText)
                        setLastTextOnClickListener(it.onClickListener)
                    }
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }


    /*设置弹窗最大高度7/10*/
    override fun onViewInit(
        context: Context,
        rootView: RelativeLayout,
        topView: View?,
        contentView: View?,
        bottomView: View?,
        closeView: View?
    ) {
        // The base setup runs before the measurement, so the measured height reflects the views it
        // prepares.
        super.onViewInit(context, rootView, topView, contentView, bottomView, closeView)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)

        // AT_MOST with the display size lets the root report its natural size, limited by the
        // display.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(point.y, View.MeasureSpec.AT_MOST)
        rootView.measure(widthMeasureSpec, heightMeasureSpec)
        val height = rootView.measuredHeight

        // Example: a 2000px tall display gives maxHeight 1400. A measured height of 1800 exceeds
        // it, and with a 200px top and 300px bottom container, the content container becomes
        // 900px. The product is truncated, so a height of 1999 gives 1399.
        val maxHeight = (point.y * 0.7).toInt()
        if (height > maxHeight) {
            /*改变内部容器高度*/
            val contentParams = contentContainer.layoutParams
            // The top and bottom containers keep the heights from the measure pass above. Only the
            // content area absorbs the reduction, and its ScrollView then scrolls the text.
            contentParams.height =
                maxHeight - topContainer.measuredHeight - bottomContainer.measuredHeight
            contentContainer.layoutParams = contentParams
            /*改变根视图高度*/
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        }

    }


    /**
     * This cast throws ClassCastException unless alertParams is this class's AlertParams; it is
     * unrelated to the parent class's private params of the same name.
     */
    val ownAlertParams: AlertParams
        get() = alertParams as AlertParams


    class AlertParams:BaseTopicAndButtonAlertDialogProviderV2.AlertParams(){

        /*灰色文本*/
        var contentText:CharSequence = ""

        /*第一部分文案*/
        var itemFirstText:CharSequence = ""
        /*第二部分可点击文案*/
        var itemLastText:CharSequence = ""

        /*第二部分的点击事件*/
        var onClickListener:View.OnClickListener? = null

    }

    open class Builder(context: Context):BaseTopicAndButtonAlertDialogProviderV2.Builder(context){
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        init {
            setButtonOrientation(LinearLayout.VERTICAL)
        }

        fun setContentText(contentText:CharSequence):Builder{
            (alertParams as AlertParams).contentText = contentText
            return this
        }

        /**
         * The two parts and the listener are always set together. The listener applies only to the
         * last, clickable part of the line.
         */
        fun setItemText(first:CharSequence,last:CharSequence,onClickListener:View.OnClickListener):Builder{
            (alertParams as AlertParams).let {
                it.itemFirstText = first
                it.itemLastText = last
                it.onClickListener = onClickListener
            }
            return this
        }

        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, AlertDialogProvider5().apply {
                // The new provider shares the builder's params object rather than a copy.
                alertParams = this@Builder.alertParams
            })
        }

    }
}
