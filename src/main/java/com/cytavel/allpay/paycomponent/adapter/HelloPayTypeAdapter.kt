/*
 * Binds each payment-channel row of a cashier list: the title, icon, balance state, recommend and
 * prompt tags, tips, and optionally a nested horizontal installment list or a collapsible vertical
 * list of sub-channels. In convert, a local displayState flag decides whether the radio check icon
 * is shown. It turns false for a balance channel that cannot cover the amount, for rows with
 * installment options, and for rows that list sub-channels. setExtraData stores the amount and
 * signing flags that binding reads, so it must run before rows are bound. Clicks in nested lists
 * update selection and are forwarded through the public callbacks along with the outer row index.
 */
package com.cytavel.allpay.paycomponent.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.ability.ChannelAdapterStyleAbility
import com.cytavel.allpay.base.ability.MarketingTagAbility
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.HuaBeiInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.EmptyUtils
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.allpay.utils.getShapeDrawable

/**
 * Row adapter that also picks up marketing-tag, divider and background behaviour from the two
 * ability interfaces it implements.
 */
@SuppressLint("SetTextI18n")
class HelloPayTypeAdapter(
    data: List<PayTypeBean?>?,
    private val viewType: String = "StandardCashier",
    private val composeBalanceChannel: PayTypeBean?,
) : BaseMultiItemQuickAdapter<PayTypeBean, BaseViewHolder>(data),
    MarketingTagAbility, ChannelAdapterStyleAbility {

    /**
     * Receives the outer row's index, found with data.indexOf(item), so it is -1 if the item is
     * gone and the first match if equal items repeat.
     */
    var onHuaBeiChannelItemClickListener: ((position: Int) -> Unit)? = null
    /**
     * Receives the tapped sub-channel and the outer row index, found the same way as for the
     * installment callback.
     */
    var onSubChannelItemClickListener: ((channel: PayTypeBean, position: Int) -> Unit)? = null
    /**
     * Passed to the marketing tag list and to each sub-channel adapter.
     */
    var onPromptTagExposeOrClick: ((isShown: Boolean, channel: PayTypeBean?) -> Unit)? = null
    /**
     * Amount given to isBalanceEnough; it stays "0" until setExtraData is called.
     */
    private var payMoney = "0"
    private var supportMultiSign = false
    private var outSignState : Boolean = false
    companion object {
        /**
         * Icon shown for an unusable balance channel whose balanceEnough is null.
         */
        private const val BALANCE_UNABLE_ICON = "https://cdn.paystatic.example/channel_003_unable.png"
    }

    /**
     * Only one layout is registered, so every item is expected to report PAY_TYPE_ITEM as its item
     * type.
     */
    init {
        addItemType(PayTypeBean.PAY_TYPE_ITEM, R.layout.pay_view_hello_pay_item_view)
    }

    override fun setDividerLine(
        context: Context,
        view: View,
        item: PayTypeBean,
        composeBalanceChannel: PayTypeBean?,
        data: List<PayTypeBean>?
    ) {
        // The super qualifier selects the ChannelAdapterStyleAbility default implementation.
        super<ChannelAdapterStyleAbility>.setDividerLine(context, view, item, composeBalanceChannel, data)
    }

    override fun setItemBg(context: Context, view: View, item: PayTypeBean) {
        super<ChannelAdapterStyleAbility>.setItemBg(context, view, item)
    }

    override fun setMarketingTagList(
        activity: Activity,
        viewType: String,
        item: PayTypeBean,
        composeBalanceChannel: PayTypeBean?,
        outSignState: Boolean,
        supportMultiSign: Boolean,
        recyclerview: RecyclerView,
        onPromptTagExposeOrClick: ((isShown: Boolean, channel: PayTypeBean) -> Unit)?,
    ) {
        // The field typed with a nullable channel can be passed here because a function taking
        // PayTypeBean? also accepts a non-null PayTypeBean.
        super<MarketingTagAbility>.setMarketingTagList(activity, viewType, item, composeBalanceChannel, outSignState, supportMultiSign, recyclerview, onPromptTagExposeOrClick)
    }

    /**
     * Stores values only and triggers no refresh, so rows already on screen keep their old state
     * until the caller notifies the adapter.
     */
    fun setExtraData(amount: String, supportMultiSign: Boolean, outSignState: Boolean) {
        this.payMoney = amount
        this.supportMultiSign = supportMultiSign
        this.outSignState = outSignState
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: PayTypeBean) {
        val contentLayer = holder.getView<View>(R.id.pay_item_rlt)
        val tvTitle = holder.getView<TextView>(R.id.pay_item_title_tv)
        val tvBalance = holder.getView<TextView>(R.id.balance_amount_tv)
        val tvRecommendTag = holder.getView<TextView>(R.id.ali_recommend_tv)
        val payChannelPromptTagTv =  holder.getView<TextView>(R.id.channel_tag_tv)
        val payChannelInvalidTv =  holder.getView<TextView>(R.id.balance_status_tv)
        val ivCheck = holder.getView<ImageView>(R.id.check_iv)
        val huabeiRv = holder.getView<RecyclerView>(R.id.huabei_recyclerview)
        val icon = holder.getView<ImageView>(R.id.pay_item_icon_iv)
        val payItemTips = holder.getView<TextView>(R.id.pay_tips_tv)
        val dividerLine = holder.getView<View>(R.id.divider_line)
        val marketingTagRv = holder.getView<RecyclerView>(R.id.marketing_tag_rv)

        val channelCode = item.channelCode
        // Stays true only for a plain selectable row; each branch that shows a disabled balance,
        // installments or sub-channels clears it.
        var displayState = true
        // For example, payChannel "Card" with phoneNum "1234" gives "Card(1234)"; without a phone
        // number the checked channel name is shown alone.
        tvTitle.text = EmptyUtils.checkString(item.payChannel).let {
            if (!item.phoneNum.isNullOrEmpty()) {
                "$it(${item.phoneNum})"
            } else {
                it
            }
        }

        // The all-balance channel code takes this branch even when isBalanceChannel is false, but
        // it is never dimmed below.
        if (item.isBalanceChannel() || channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode) {
            // A null or blank balance is displayed as 0.
            val balance = if(item.accountBalance.isNullOrBlank()) "0" else item.accountBalance

            tvBalance.visibility = View.VISIBLE
            tvBalance.text = "可用¥$balance"
            //渠道不可用，且非全钱包渠道
            if (!item.isBalanceEnough(payMoney) && channelCode != PayTypeEnum.ALL_BALANCE_PAY.channelCode) {
                // An insufficient balance dims the row to 40% opacity, shows the status label and
                // later hides the check icon.
                holder.itemView.alpha = 0.4f
                payChannelInvalidTv.visibility = View.VISIBLE
                // With balanceEnough null, the fixed unavailable icon replaces the item's own
                // icon.
                if (item.balanceEnough == null) {
                    safeLoadGlide(BALANCE_UNABLE_ICON, icon)
                } else {
                    safeLoadGlide(item.icon, icon)
                }
                displayState = false
            } else {
                //渠道可用/全钱包
                holder.itemView.alpha = 1f
                payChannelInvalidTv.visibility = View.GONE
                safeLoadGlide(item.icon, icon)
            }
        } else {
            //非余额支付渠道
            holder.itemView.alpha = 1f
            tvBalance.visibility = View.GONE
            payChannelInvalidTv.visibility = View.GONE
            safeLoadGlide(item.icon, icon)
        }

        tvRecommendTag.visibility = if (item.isRecommendChannel()) View.VISIBLE else View.GONE
        // The background is set even when the tag is hidden.
        tvRecommendTag.background = mContext.getShapeDrawable(
            Color.parseColor("#FFEFEF"),
            4,
            0.5f,
            Color.parseColor("#FFCACA")
        )

        val subIcon = holder.getView<ImageView>(R.id.pay_item_sub_icon_iv)
        // safeLoadGlide sets the sub-icon's visibility itself, including hiding it when the
        // activity is closing.
        if(!item.subIconUrl.isNullOrBlank()) {
            safeLoadGlide(item.subIconUrl,subIcon)
        }else{
            subIcon.visibility = View.GONE
        }
        // Must follow the decision about installments and sub-channels, since setTipTv checks the
        // same fields in that priority.
        setTipTv(item, payItemTips)

        //营销标签设置
        if (item.payChannelTag.isNullOrEmpty()) {
            payChannelPromptTagTv.visibility = View.GONE
        }else {
            payChannelPromptTagTv.visibility = View.VISIBLE
            payChannelPromptTagTv.background = mContext.getShapeDrawable(
                Color.parseColor("#FFEFF2"),
                4,
                0.5f,
                Color.parseColor("#FFC0C0")
            )
            payChannelPromptTagTv.text = item.payChannelTag?:""
        }

        // A new HuabeiListAdapter and layout manager are created on every bind of this row.
        if (!item.fqInfos.isNullOrEmpty()) {
            huabeiRv.visibility = View.VISIBLE
            val huaBeiAdapter = HuabeiListAdapter(mContext, item.fqInfos!!)
            huabeiRv.layoutManager = LinearLayoutManager(mContext).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            huabeiRv.adapter = huaBeiAdapter
            // A tap makes exactly one installment option selected, redraws the inner list, then
            // reports the outer row.
            huaBeiAdapter.setOnItemClickListener { _, _, innerPosition ->
                changeIndexState(innerPosition, huaBeiAdapter.data)
                huaBeiAdapter.notifyDataSetChanged()
                onHuaBeiChannelItemClickListener?.invoke(data.indexOf(item))
            }
            // Rows with installment options hide the outer check icon.
            displayState = false
        } else {
            huabeiRv.visibility = View.GONE
        }

        val subChannelRv = holder.getView<RecyclerView>(R.id.dcepRv)
        val moreSubChannelIv = holder.getView<ImageView>(R.id.moreSubChannelIv)

        // Sub-channels are used only when hasSubChannel equals "Y" and the list is non-empty;
        // otherwise both the arrow and the list are hidden.
        if (item.hasSubChannel?.isNotEmpty() == true && item.hasSubChannel == "Y") {
            if (item.subChannelList?.isNotEmpty() == true) {
                moreSubChannelIv.visibility = View.VISIBLE

                //二级渠道的列表
                val subChannelListAdapter = SubChannelListAdapter(item.subChannelList!!, viewType, composeBalanceChannel, outSignState, supportMultiSign)
                subChannelRv.layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = RecyclerView.VERTICAL
                }
                subChannelRv.adapter = subChannelListAdapter
                // isSubChannelShow is read here but never changed by this adapter, so expanding
                // and collapsing rely on whoever handles the row click.
                subChannelRv.visibility = if (item.isSubChannelShow) View.VISIBLE else View.GONE


                if (item.isSubChannelShow) {
                    // Arrow rule: expanded with a checked sub-channel hides the arrow, expanded
                    // with no selection shows the up arrow, and collapsed shows the down arrow.
                    if (hasSubChannelCheck(item)) {
                        moreSubChannelIv.visibility = View.GONE
                    } else {
                        moreSubChannelIv.visibility = View.VISIBLE
                        moreSubChannelIv.setImageResource(R.drawable.allpay_icon_dc_wallet_up_arrow)
                    }
                } else {
                    moreSubChannelIv.visibility = View.VISIBLE
                    moreSubChannelIv.setImageResource(R.drawable.allpay_icon_dc_wallet_down_arrow)
                }

                // After forwarding the selection, the outer row is rebound so its arrow and tips
                // reflect the new state.
                subChannelListAdapter.setOnSubChannelItemClickListener { adapter, position ->
                    onSubChannelItemClickListener?.invoke(adapter.data[position], data.indexOf(item))
                    // indexOf returns -1 if the item is no longer in data.
                    notifyItemChanged(data.indexOf(item))
                }

                subChannelListAdapter.onPromptTagExposeOrClick = { isShown, channel ->
                    onPromptTagExposeOrClick?.invoke(isShown, channel)
                }
                displayState = false
            } else {
                moreSubChannelIv.visibility = View.GONE
                subChannelRv.visibility = View.GONE
            }
        } else {
            moreSubChannelIv.visibility = View.GONE
            subChannelRv.visibility = View.GONE
        }

        // The check icon image is still set below even when the icon is hidden.
        ivCheck.visibility = if (displayState) View.VISIBLE else View.GONE

        ivCheck.setImageResource(if(item.isCheck) R.drawable.icon_radio_select else R.drawable.icon_radio_default)

        //营销标签展示
        setTagViews(item, marketingTagRv)
        //分割线
        setDividerLine(mContext, dividerLine, item, composeBalanceChannel, data)
        //背景的圆角等设置
        setItemBg(mContext, contentLayer, item)
        // Must run after setTagViews, because the height depends on the marketing tag list's final
        // visibility: 43dp only when installments exist and no tag list is visible, otherwise
        // 54dp.
        contentLayer.layoutParams?.apply {
            height = SizeUtil.dip2px(
                mContext,
                if (!item.fqInfos.isNullOrEmpty() && marketingTagRv.visibility != View.VISIBLE) {
                    43f
                } else {
                    54f
                }
            )
        }
    }

    /**
     * 营销标签设置
     */
    private fun setTagViews(item: PayTypeBean, marketingTagRV: RecyclerView) {
        // When the context is not an Activity, the marketing tags are not set up.
        val activity = mContext as? Activity ?: return
        setMarketingTagList(
            activity,
            viewType,
            item,
            composeBalanceChannel,
            outSignState,
            supportMultiSign,
            marketingTagRV,
            onPromptTagExposeOrClick
        )
    }

    /**
     * True only when the sub-channel list is non-empty and at least one entry is checked.
     */
    private fun hasSubChannelCheck(channelType: PayTypeBean): Boolean {
        if (channelType.subChannelList.isNullOrEmpty()) {
            return false
        }
        return channelType.subChannelList!!.any { it.isCheck }
    }

    /**
     * For example, position 1 in a list of three sets selected to false, true, false. A position
     * outside the range clears every option.
     */
    private fun changeIndexState(
        position: Int,
        hbFqInfo: List<HuaBeiInfoBean>
    ) {
        for (i in hbFqInfo.indices) {
            hbFqInfo[i].selected = i == position
        }
    }

    /**
     * Priority: installment tips first, then the sub-channel tip when the list is expanded, then
     * the monthly guide text, and otherwise the tip is hidden.
     */
    private fun setTipTv(item: PayTypeBean, tipsTv: TextView) {
        when {
            !item.fqInfos.isNullOrEmpty() -> {
                tipsTv.visibility = View.VISIBLE
                tipsTv.text = mContext.getString(R.string.pay_item_fq_tips)
            }

            "Y" == item.hasSubChannel && item.subChannelList?.isNotEmpty() == true && item.isSubChannelShow -> {
                tipsTv.visibility = View.VISIBLE
                tipsTv.text = mContext.getString(R.string.pay_item_sub_channel_tips)
            }

            else -> {
                if (!item.openHelloHuabeiMonthlyGuide.isNullOrEmpty()) {
                    tipsTv.visibility = View.VISIBLE
                    tipsTv.text = item.openHelloHuabeiMonthlyGuide ?: ""
                } else tipsTv.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the image when the hosting activity is destroyed or finishing. A context that is not
     * an Activity skips that check.
     */
    private fun safeLoadGlide(iconUrl: String?, iconIv: ImageView) {
        val activity = mContext as? Activity
        if (activity?.isDestroyed == true || activity?.isFinishing == true) {
            iconIv.visibility = View.GONE
            return
        }
        // An empty URL hides the view. Otherwise loading is handed to the configured iconListener,
        // and if appConfig or the listener is null nothing loads but the view stays visible.
        if (iconUrl.isNullOrEmpty()) {
            iconIv.visibility = View.GONE
        } else {
            iconIv.visibility = View.VISIBLE
            try {
                //外部传入图片框架
                InitDataHolder.appConfig?.iconListener?.loadUrl(mContext, iconUrl, iconIv)
            } catch (e : Exception) {
                // Any exception thrown by the loader hides the icon instead of leaving it empty
                // and visible.
                e.printStackTrace()
                iconIv.visibility = View.GONE
            }
        }
    }
}
