/*
 * Builds the header variant that shows only a before/after pay amount, a promo description and a
 * close control. It has no title, subtitle, prefix or suffix, so calls to setTitleAndSubtitle and
 * setPrefixAndSuffix fall through to the base class's empty bodies.
 */
package com.cytavel.allpay.base.view.cashierhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AmountView

class CashierStandardHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCashierHeadView(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups that resolve only after the inflate call in init has added these children.
     */
    private val standardCloseIv: View by lazy { findViewById(R.id.standard_close_iv) }
    private val standardAmountView: AmountView by lazy { findViewById(R.id.standard_amount_view) }
    private val standardMarketingDescTxt: TextView by lazy { findViewById(R.id.standard_marketing_desc_txt) }

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_base_standard_cashier_head_view, this)

        // The listener is read when tapped, so one assigned later still receives the event.
        standardCloseIv.setOnClickListener {
            onCloseListener?.invoke()
        }
    }

    override fun setPayPrice(beforeAmount: String, afterAmount: String) {
        standardAmountView.setAmount(beforeAmount, afterAmount)
    }

    /**
     * Hides the description when promoDesc is null or empty, so no blank row is left.
     */
    override fun setMarketingAndDescLayer(marketingInfo: MarketingInfo) {
        if (marketingInfo.promoDesc.isNullOrEmpty()) {
            standardMarketingDescTxt.visibility = View.GONE
        } else {
            standardMarketingDescTxt.visibility = View.VISIBLE
            standardMarketingDescTxt.text = marketingInfo.promoDesc
        }
    }
}
