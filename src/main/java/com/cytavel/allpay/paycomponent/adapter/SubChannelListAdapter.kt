/*
 * Lists the sub-channels of a payment type as radio rows. convert sets each row's title (with the
 * phone number when present), icons, marketing tags via MarketingTagAbility, and divider indent.
 * Both convert and the click listener installed by setOnSubChannelItemClickListener write
 * lastCheckIndex. The listener uses it to uncheck the previous row when another row is chosen, so
 * that method must be called for single selection to work.
 */
package com.cytavel.allpay.paycomponent.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.ability.MarketingTagAbility
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.allpay.utils.EmptyUtils

/**
 * 多签约子渠道列表
 */
class SubChannelListAdapter(
    data: MutableList<PayTypeBean>?,
    private val viewType: String = "StandardCashier",
    private val composeBalanceChannel: PayTypeBean? = null,
    private var outSignState: Boolean,
    private var supportMultiSign: Boolean
) :
    BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.pay_view_hello_pay_sub_item_view, data), MarketingTagAbility {
        /**
         * Passed unchanged to setMarketingTagList on every bind.
         */
        var onPromptTagExposeOrClick: ((Boolean, PayTypeBean) -> Unit)? = null

        /**
         * -1 means no checked row is known yet. Binding a checked item or clicking a new row
         * updates it.
         */
        private var lastCheckIndex = -1

    override fun convert(helper: BaseViewHolder, item: PayTypeBean) {
        val payChannelTitleTv: TextView = helper.getView(R.id.paySubItemTitleTv)
        val checkIv: ImageView = helper.getView(R.id.paySubItemCheckIv)
        val payChannelName = EmptyUtils.checkString(item.payChannel)

        val itemIconIV: ImageView = helper.getView(R.id.paySubItemIconIv)
        val dividerLine: View = helper.getView(R.id.divider_line)

        checkIv.visibility = View.VISIBLE

        // For example, channel name "Card" with phone "123" shows as "Card(123)".
        payChannelTitleTv.text = if (!item.phoneNum.isNullOrEmpty()) {
            "$payChannelName(${item.phoneNum})"
        } else {
            payChannelName
        }

        //item的icon
        val itemIcon = item.icon
        when {
            itemIcon.isNullOrBlank() -> itemIconIV.visibility = View.GONE
            else -> {
                itemIconIV.visibility = View.VISIBLE
                // If appConfig or iconListener is null, the icon view stays visible with no image
                // loaded.
                InitDataHolder.appConfig?.iconListener?.loadUrl(mContext, itemIcon, itemIconIV)
            }
        }
        checkIv.setImageResource(if (item.isCheck) R.drawable.icon_radio_select else R.drawable.icon_radio_default)

        val paySubItemSubIconIV = helper.getView<ImageView>(R.id.paySubItemSubIconIv)
        // When several items are marked checked, the last one bound wins, so lastCheckIndex
        // depends on bind order.
        if (item.isCheck) updateLastCheckIndex(data.indexOf(item))
        when {
            item.subIconUrl.isNullOrBlank() -> paySubItemSubIconIV.visibility = View.GONE
            else -> {
                //图片加载出错时可能抛出异常
                try {
                    InitDataHolder.appConfig?.iconListener?.loadUrl(mContext, item.subIconUrl!!, paySubItemSubIconIV)
                    // Visibility is set after the load call, so a load that throws leaves the
                    // sub-icon hidden.
                    paySubItemSubIconIV.visibility = View.VISIBLE
                } catch (e: Exception) {
                    paySubItemSubIconIV.visibility = View.GONE
                }
            }
        }

        val marketingTagRV = helper.getView<RecyclerView>(R.id.sub_item_marketing_tag_rv)
        // Tags are skipped entirely when the context is not an Activity.
        setMarketingTags(item, marketingTagRV)

        val layoutParams = dividerLine.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            // The first row's divider is indented 43dp and every later row's 51dp, converted with
            // the divider's own context.
            if (data.indexOf(item) == 0) {
                layoutParams.leftMargin = DeviceUtils.dp2px(dividerLine.context, 43.toFloat())
            } else {
                layoutParams.leftMargin = DeviceUtils.dp2px(dividerLine.context, 51.toFloat())
            }
        }
    }

    fun updateLastCheckIndex(index: Int) {
        lastCheckIndex = index
    }

    private fun setMarketingTags(item: PayTypeBean, marketingTagRV: RecyclerView) {
        val activity = mContext as? Activity ?: return
        setMarketingTagList(
            activity, viewType, item, composeBalanceChannel, outSignState, supportMultiSign, marketingTagRV,
            onPromptTagExposeOrClick
        )
    }

    fun setOnSubChannelItemClickListener(
        listener: (adapter: SubChannelListAdapter, position: Int) -> Unit
    ) {
        // This replaces any item click listener set earlier on the adapter.
        this.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val subAdapter = adapter as SubChannelListAdapter
                // Tapping the row that is already checked does nothing, and the listener is not
                // called.
                if (lastCheckIndex != position) {
                    //选中当前的item
                    subAdapter.data[position].isCheck = true
                    subAdapter.notifyItemChanged(position)

                    //将上次选中的item取消选中
                    if (subAdapter.lastCheckIndex != -1) {
                        subAdapter.data[subAdapter.lastCheckIndex].isCheck = false
                        subAdapter.notifyItemChanged(subAdapter.lastCheckIndex)
                    }
                    lastCheckIndex = position

                    // The listener is called only after both rows' check flags are updated and
                    // refreshed.
                    listener.invoke(subAdapter, position)
                }
            }

        })
    }
}
