/*
 * Centered text view used as a list footer when there is no more data. The constructor sets a 12sp
 * text size, 20dp top and bottom padding converted by DeviceUtils.dp2px, a fixed gray color and
 * full-width, wrap-height layout params. Constructors made by @JvmOverloads, including the XML
 * one, leave footText null.
 */
package com.cytavel.platform.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cytavel.platform.balance.R
import com.cytavel.allpay.utils.DeviceUtils

/**
 *  footText 为空时显示默认的无数据文案
 */
class NoDataFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, footText: String? = null
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        textSize = 12F
        val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(0,
            DeviceUtils.dp2px(context, 20F),
            0,
            DeviceUtils.dp2px(context, 20F)
        )
        // When footText is null, the default no-data string resource is shown.
        text = footText ?: context.getString(R.string.pb_common_list_no_data)
        setTextColor(ContextCompat.getColor(context, R.color.pb_color_879099))
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        layoutParams = lp
    }

}
