/*
 * Shows guide messages as a one-row card with a scrolling marquee. onDataRefresh reads
 * "guideMessages" from the module data, converts it to GuideMessage objects and drops entries with
 * an empty message. It then sets count to 0 or 1 and calls show(). onBindViewHolder passes the
 * texts to the marquee, shows the link icon only for messages that have a URL, and opens that URL
 * through HBBalanceConfig.routeCallback on click. guideMsgList, count and marqueeTv are shared
 * across these callbacks, and the marquee is released whenever the list is empty and in onDestroy.
 */
package com.cytavel.platform.balance.card

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.helper.SimpleViewHolder
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.response.GuideMessage
import com.cytavel.platform.balance.ubt.BalanceMainUbtTrack
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.platform.balance.view.MarqueeView

/**
 * 引导通知卡片
 */
class GuideNoticeCard : SimpleCard() {

    /**
     * Always 0 or 1, so the card renders either nothing or a single row.
     */
    private var count = 0
    /**
     * Null until the first bind; it is kept so that onDataRefresh and onDestroy can release the
     * marquee.
     */
    private var marqueeTv: MarqueeView? = null
    private var guideMsgList: List<GuideMessage>? = null

    private var fromPage: String? = null

    override fun onCreate() {
        super.onCreate()
        // Null when the extra is missing or is not a String.
        fromPage = getExtra("fromPage") as? String
    }

    override fun getItemCount(): Int {
        return count
    }

    override fun layout(): LayoutModel {
        return LayoutModel(LayoutType.SIMPLE)
    }

    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {
        super.onDataRefresh(moduleData, legoDataSource)
        // The raw value has no known type, so it is written back to JSON with gs and parsed as
        // List<GuideMessage>; non-map module data, a missing key or a parse error all give a null
        // list.
        guideMsgList = (moduleData as? MutableMap<*, *>)?.get("guideMessages")?.let {
            try {
                gs.fromJson<List<GuideMessage>>(
                        gs.toJson(it),
                        object : TypeToken<List<GuideMessage>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // A null result leads to count 0, so bad data hides the card instead of crashing.
                null
            }
        }?.filter {
            // Entries with a null or empty message are dropped; if every entry is dropped, the
            // list is empty and the card is hidden.
            it.message?.isNotEmpty() == true
        }

        if (guideMsgList.isNullOrEmpty()) {
            count = 0
            // Stops the marquee attached from the last bind, because no row will be bound to
            // replace it.
            marqueeTv?.release()
        } else {
            count = 1
        }
        show()
    }

    override fun onValidExpose(position: Int) {
        super.onValidExpose(position)
        val list = guideMsgList
        // Exposure is reported only under the two platform keys, and only when a parsed list
        // exists.
        if (list != null && inPlatform(key)) {
            BalanceMainUbtTrack.noticeCardExpose(fromPage, list)
        }
    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        val itemView = View.inflate(context, R.layout.pb_card_notice, null)

        context?.let { ctx ->
            val rl = itemView.findViewById<View>(R.id.contentLayer)
            // The cast requires contentLayer's parent to be a RelativeLayout; any other parent
            // throws here.
            val params = (rl.layoutParams as RelativeLayout.LayoutParams)

            val hr =  SizeUtil.rpxToPx(ctx, 24)
            val b = SizeUtil.rpxToPx( ctx, 16)

            // Side margins are 24 rpx and the bottom margin is 16 rpx; the top margin is 24 rpx on
            // balance-page keys and 16 rpx on other keys. Without a context, the layout's own
            // margins stay as they are.
            params.setMargins(hr, SizeUtil.rpxToPx( ctx, if (inBalancePage(key)) 24 else 16), hr, b)
            rl.layoutParams = params
        }
        return SimpleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        // Taken again on every bind, so release() always reaches the view currently bound.
        marqueeTv = holder.itemView.findViewById(R.id.notice_marquee_tv)

        val iv = holder.itemView.findViewById<ImageView>(R.id.notice_link_iv)

        val list = guideMsgList
        if (list.isNullOrEmpty()) {
            marqueeTv?.release()
            holder.itemView.visibility = View.GONE
            return
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        // The callbacks read guideMsgList when they fire, not this snapshot, so a later refresh
        // can shrink the list; that is why each index is range-checked.
        marqueeTv?.setDataAndScroll(list?.map { it.message }, object : MarqueeView.MarqueeViewListener {
            override fun onItemShow(index: Int) {
                if (index < (guideMsgList?.size ?: 0) && index >= 0) {
                    iv.visibility = if (guideMsgList?.get(index)?.messageUrl?.isNotEmpty() == true)
                        View.VISIBLE
                    else
                        View.GONE
                }
            }

            override fun onItemClick(index: Int) {
                if (index < (guideMsgList?.size ?: 0) && index >= 0) {
                    val msg = guideMsgList?.get(index)
                    val _url = msg?.messageUrl
                    // A click on a message without a URL does nothing and is not tracked.
                    if (msg != null && !_url.isNullOrEmpty()) {
                        context?.let { ctx ->
                            HBBalanceConfig.routeCallback?.openPage(ctx, _url)
                        }
                        if (inPlatform(key)) {
                            BalanceMainUbtTrack.noticeCardClick(fromPage, guideMsgList!!, msg, index)
                        }
                    }
                }
            }
        })
    }

    /**
     * Releasing the marquee and dropping the reference leaves later release() calls with nothing
     * to act on.
     */
    override fun onDestroy() {
        super.onDestroy()
        marqueeTv?.release()
        marqueeTv = null
    }

    /**
     * 是在钱包平台中
     */
    private fun inPlatform(key: String?): Boolean {
        // Only these two keys count as the platform, so click and exposure tracking is limited to
        // them.
        return  key == "LEGO_ALPHAPAY_BALANCE_MESSAGE" ||
                key == "LEGO_ALPHAPAY_WITHDRAW_MESSAGE"
    }

    /**
     * 是钱包主页，不是提现页面
     */
    private fun inBalancePage(key: String?): Boolean {
       // Only the balance key appears in both checks; the tenant key gets the balance-page margin
       // but no tracking.
       return  key == "LEGO_ALPHAPAY_BALANCE_MESSAGE" ||
               key == "LEGO_TENANT_ALPHAPAY_BALANCE_MESSAGE"
    }
}
