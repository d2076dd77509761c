/*
 * Builds the header variant that shows a title, a subtitle, a before/after pay amount, a promo
 * description and a close control. The constructor inflates its layout and routes close taps to
 * onCloseListener; callers then fill it through the setters. It does not override
 * setPrefixAndSuffix, so calls to it reach the base class's empty body.
 */
package com.cytavel.allpay.base.view.cashierhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AmountView

class CashierTitleHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCashierHeadView(context, attrs, defStyleAttr) {

    /**
     * These lazy lookups depend on the layout already being inflated, which init does before first
     * use.
     */
    private val closeIv: ImageView by lazy { findViewById<ImageView>(R.id.cashier_title_head_close_iv) }

    private val titleTv: TextView by lazy { findViewById<TextView>(R.id.cashier_title_head_title_tv) }

    private val subtitleTv: TextView by lazy { findViewById<TextView>(R.id.cashier_title_head_subtitle_tv) }

    private val amountView: AmountView by lazy { findViewById<AmountView>(R.id.cashier_title_head_amount_view) }

    private val marketingDescTxt: TextView by lazy { findViewById<TextView>(R.id.cashier_title_head_marketing_desc_txt) }

    init {
        // Inflation must precede the closeIv access just below, or the lookup would find no such
        // child.
        LayoutInflater.from(context).inflate(R.layout.pay_base_standard_cashier_title_head_view, this)

        closeIv.setOnClickListener {
            onCloseListener?.invoke()
        }

    }

    /**
     * Each text controls its own view: empty hides it, non-empty shows it and sets the text; ("",
     * "Sub") hides the title and shows only the subtitle.
     */
    override fun setTitleAndSubtitle(customTitle: CharSequence, customSubTitle: CharSequence) {
        if (customTitle.isNotEmpty()) {
            titleTv.visibility = View.VISIBLE
            titleTv.text = customTitle
        } else {
            titleTv.visibility = View.GONE
        }

        if (customSubTitle.isNotEmpty()) {
            subtitleTv.visibility = View.VISIBLE
            subtitleTv.text = customSubTitle
        } else {
            subtitleTv.visibility = View.GONE
        }
    }

    override fun setPayPrice(beforeAmount: String, afterAmount: String) {
        amountView.setAmount(beforeAmount, afterAmount)
    }

    /**
     * A null or empty promoDesc hides the description; any other value is shown as is.
     */
    override fun setMarketingAndDescLayer(marketingInfo: MarketingInfo) {
        if (marketingInfo.promoDesc.isNullOrEmpty()) {
            marketingDescTxt.visibility = View.GONE
        } else {
            marketingDescTxt.visibility = View.VISIBLE
            marketingDescTxt.text = marketingInfo.promoDesc
        }
    }
}
