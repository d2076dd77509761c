/*
 * Builds a header card that can show a title, a subtitle, a before/after pay amount with a prefix
 * and suffix, and a promo description. The constructor inflates the layout into this view, gives
 * the amount area a white shape background and routes close taps to onCloseListener. After that,
 * callers push data through the setters, each forwarding to a child view or showing or hiding it.
 */
package com.cytavel.allpay.base.view.cashierhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AmountView
import com.cytavel.allpay.utils.getShapeDrawable

class CashierCustomDefaultHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCashierHeadView(context, attrs, defStyleAttr) {

    /**
     * Each child lookup is lazy and runs on first access, so these must not be touched before the
     * layout is inflated in init.
     */
    private val amountMarketingHeadLayer: View by lazy { findViewById(R.id.amount_marketing_head_layer) }
    private val customAmountView: AmountView by lazy { findViewById(R.id.custom_amount_view) }
    private val customCloseIv: View by lazy { findViewById(R.id.custom_close_iv) }
    private val customMarketingDescTxt: TextView by lazy { findViewById(R.id.custom_marketing_desc_txt) }
    private val customTitleTv: TextView by lazy { findViewById(R.id.custom_title_tv) }
    private val customSubtitleTv: TextView by lazy { findViewById(R.id.custom_subtitle_tv) }

    init {
        // Must come first: the lazy lookups below search this view's children, which exist only
        // after inflation.
        LayoutInflater.from(context).inflate(R.layout.pay_base_custom_default_cashier_head_view, this)

        // The first access to amountMarketingHeadLayer, which resolves its lazy lookup against the
        // freshly inflated layout.
        amountMarketingHeadLayer.background = context.getShapeDrawable(Color.WHITE, 12)

        customCloseIv.setOnClickListener {
            onCloseListener?.invoke()
        }
    }

    /**
     * An empty text hides its view instead of showing a blank line; ("Pay", "") shows the title
     * and hides the subtitle.
     */
    override fun setTitleAndSubtitle(customTitle: CharSequence, customSubTitle: CharSequence) {
        if (customTitle.isNotEmpty()) {
            customTitleTv.visibility = View.VISIBLE
            customTitleTv.text = customTitle
        } else {
            customTitleTv.visibility = View.GONE
        }

        if (customSubTitle.isNotEmpty()) {
            customSubtitleTv.visibility = View.VISIBLE
            customSubtitleTv.text = customSubTitle
        } else {
            customSubtitleTv.visibility = View.GONE
        }
    }

    override fun setPrefixAndSuffix(prefix: String?, suffix: String?) {
        customAmountView.setPrefixAndSuffix(prefix, suffix)
    }

    override fun setPayPrice(beforeAmount: String, afterAmount: String) {
        customAmountView.setAmount(beforeAmount, afterAmount)
    }

    /**
     * A null or empty promoDesc hides the description; otherwise its text is shown.
     */
    override fun setMarketingAndDescLayer(marketingInfo: MarketingInfo) {
        if (marketingInfo.promoDesc.isNullOrEmpty()) {
            customMarketingDescTxt.visibility = View.GONE
        } else {
            customMarketingDescTxt.visibility = View.VISIBLE
            customMarketingDescTxt.text = marketingInfo.promoDesc
        }
    }

}
