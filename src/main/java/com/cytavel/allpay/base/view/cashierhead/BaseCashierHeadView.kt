/*
 * Defines the shared contract for cashier header views, which are LinearLayouts that show a pay
 * amount and a promo description and report taps on their close control through one optional
 * callback.
 */
package com.cytavel.allpay.base.view.cashierhead

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cytavel.allpay.base.model.entity.MarketingInfo

abstract class BaseCashierHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read at tap time, so it can be set after construction; while null, a close tap does nothing.
     */
    var onCloseListener: (() -> Unit)? = null

    abstract fun setPayPrice(beforeAmount: String, afterAmount: String)

    abstract fun setMarketingAndDescLayer(marketingInfo: MarketingInfo)

    open fun setTitleAndSubtitle(customTitle: CharSequence, customSubTitle: CharSequence) {}

    open fun setPrefixAndSuffix(prefix: String?, suffix: String?) {}
}
