/*
 * Fills the "more channels" row of a payment channel list with a title, a red dot, and one of two
 * prompt styles: a plain text tag, or a newer layer with a channel icon, tag text and an action
 * button. setMoreLayerData drives it all: it picks a folded channel with an exposed prompt tag,
 * resolves its text, and picks the style. That choice also tells the listener which channel was
 * exposed. getMoreChannelInfo reads the texts back from the views, so it reflects the last
 * setMoreLayerData call.
 */
package com.cytavel.allpay.base.view.morechannel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.ext.getPromoTag
import com.cytavel.allpay.base.ext.getPromptTag
import com.cytavel.allpay.base.helper.PayABResultHelper
import com.cytavel.allpay.base.listener.MoreChannelListener
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.utils.getShapeDrawable

/**
 * * depends on the resource: com.cytavel.allpay.base.R.layout.pay_base_view_more_item_v2_view
 */
class MoreChannelV2View @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr), IMoreChannelView {
    /**
     * 折叠点击、提示按钮点击及渠道曝光的监听
     */
    private var moreChannelListener: MoreChannelListener? = null

    override fun getMoreChannelListener(): MoreChannelListener? = moreChannelListener

    /**
     * Clicks read this field when they happen, but exposure fires only inside setMoreLayerData, so
     * a listener set after that call misses that exposure.
     */
    override fun setMoreChannelListener(l: MoreChannelListener?) {
        moreChannelListener = l
    }

    /**
     * 推荐标签
     * */
    override var foldPromptTag: String? = null

    /**
     * Each lookup runs on first access, which happens only after the inflate in init, so these ids
     * must exist in pay_base_view_more_item_v2_view.
     */
    private val moreTopLayer by lazy { findViewById<View>(R.id.more_v2_top_layer) }
    private val payTypeMoreTv by lazy { findViewById<TextView>(R.id.pay_type_more_v2_tv) }
    private val payTypeMoreRedPointIv by lazy { findViewById<ImageView>(R.id.pay_type_more_v2_red_point_iv) }
    private val promptOldTxt by lazy { findViewById<TextView>(R.id.prompt_v2_old_txt) }
    private val promptNewLayer by lazy { findViewById<View>(R.id.prompt_v2_new_layer) }
    private val promptContentNewLayer by lazy { findViewById<View>(R.id.prompt_v2_new_content_layer) }
    private val promptChannelIv by lazy { findViewById<ImageView>(R.id.prompt_v2_channel_iv) }
    private val promptChannelTv by lazy { findViewById<TextView>(R.id.prompt_v2_channel_tv) }
    private val promptActionTv by lazy { findViewById<TextView>(R.id.prompt_v2_action_tv) }

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_base_view_more_item_v2_view, this)
        promptActionTv.background = context.getShapeDrawable(Color.WHITE, 8)
        promptContentNewLayer.background = context.getShapeDrawable(
                Color.parseColor("#12F72828"),
                8
        )

        // The whole top layer, not just the title, reports a fold click.
        moreTopLayer.setOnClickListener {
            moreChannelListener?.onFoldClick()
        }
    }

    /**
     * 设置折叠渠道信息
     */
    override fun setMoreLayerData(
            payTypeData: PayTypeData?,
            showPayChannelList: List<PayTypeBean>,
            foldPayChannelList: List<PayTypeBean>,
            composeChannel: PayTypeBean?
    ) {
        val hasActivityPop = payTypeData?.hasActivityPop == true
        val moreChannelTip = payTypeData?.moreChannelTip
        val foldPromptTag = payTypeData?.foldPromptTag
        val supportMultiSign = payTypeData?.supportMultiSign == true
        val signState = payTypeData?.signState == true

        // Stored so getMoreChannelInfo can return it even when the old tag is hidden.
        this.foldPromptTag = foldPromptTag

        //折叠渠道中，带提示标签曝光的
        var morePromptChannel = getMorePromptChannel(foldPayChannelList)
        //有子渠道时取其中带提示标签曝光的子渠道
        val exposurePromptChannel: PayTypeBean? = if (morePromptChannel?.subChannelList.isNullOrEmpty()) {
                morePromptChannel
            } else {
                morePromptChannel?.subChannelList?.firstOrNull {
                    it.foldPromptTagExposure == true
                }
            }

        // A null or empty tip falls back to the default string.
        payTypeMoreTv.text = if (moreChannelTip.isNullOrEmpty()) context.getString(R.string.pay_type_defalut_more) else moreChannelTip
        payTypeMoreRedPointIv.visibility = if (hasActivityPop) View.VISIBLE else View.GONE

        // The promo tag wins; the prompt tag is used only when the promo tag is null or empty.
        // Both are called on a possibly null channel.
        var promptText = exposurePromptChannel.getPromoTag(supportMultiSign, signState, composeChannel)
                .takeIf {
                    !it.isNullOrEmpty()
                } ?: exposurePromptChannel.getPromptTag(supportMultiSign, signState, composeChannel)

        // The old style is used if no channel was found, no text resolved, or the A/B check says
        // no.
        if (exposurePromptChannel == null || promptText.isNullOrEmpty() || !isNewStyle()) {
            promptNewLayer.visibility = GONE
            promptOldTxt.visibility = VISIBLE

            // Clearing the text rather than only hiding it keeps getMoreChannelInfo from returning
            // a stale tag.
            if (foldPromptTag.isNullOrEmpty()) {
                promptOldTxt.visibility = GONE
                promptOldTxt.text = ""
            } else {
                promptOldTxt.visibility = VISIBLE
                promptOldTxt.text = foldPromptTag
            }
            // Null tells the listener that no channel was exposed on this call.
            moreChannelListener?.onChannelExpose(null)
        } else {
            promptNewLayer.visibility = VISIBLE
            promptOldTxt.visibility = GONE

            // With no icon, INVISIBLE keeps the icon's space in the layout, unlike GONE.
            exposurePromptChannel.icon.apply {
                if (isNullOrEmpty()) {
                    promptChannelIv.visibility = INVISIBLE
                } else {
                    promptChannelIv.visibility = VISIBLE
                    InitDataHolder.appConfig?.iconListener?.loadUrl(context, this, promptChannelIv)
                }
            }
            promptChannelTv.text = promptText
            // The click passes the top-level folded channel and the exposed channel, which is the
            // same bean when there are no sub channels.
            promptActionTv.setOnClickListener {
                morePromptChannel?.let {
                    moreChannelListener?.onPromptBtnClick(it, exposurePromptChannel)
                }
            }
            moreChannelListener?.onChannelExpose(exposurePromptChannel)
        }
    }

    /**
     * 获取各种数据
     * MoreChannelInfo:
     * title -- 更多
     * displayTag -- 展示的标签
     * foldPromptTag -- 推荐标签
     * */
    override fun getMoreChannelInfo(): MoreChannelInfo? {
        // Before any setMoreLayerData call these are whatever the inflated layout holds.
        val moreChannelTip = payTypeMoreTv.text.toString()
        val promoChannelTag = promptChannelTv.text.toString()
        val prompTag = promptOldTxt.text.toString()

        return MoreChannelInfo().apply {
            title = moreChannelTip
            foldPromptTag = this@MoreChannelV2View.foldPromptTag
            // Visibility, set in setMoreLayerData, decides which tag text is reported.
            displayTag = if (promptNewLayer.visibility == VISIBLE) {
                //需要展示的是直达渠道信息
                promoChannelTag
            } else {
                prompTag
            }
        }
    }

    override fun asView(): View = this

    /**
     * Queried again on each setMoreLayerData call, not cached.
     */
    private fun isNewStyle(): Boolean = PayABResultHelper.moreChannelShowChannel(context)

    /**
     * Returns the first match in list order. A channel with sub channels matches when any sub
     * channel is exposed, and its own flag is then ignored.
     */
    private fun getMorePromptChannel(foldPayChannelList: List<PayTypeBean>): PayTypeBean? {
        return foldPayChannelList.firstOrNull {
            if (!it.subChannelList.isNullOrEmpty()) {
                it.subChannelList?.any { it.foldPromptTagExposure } ?: false
            } else {
                it.foldPromptTagExposure
            }
        }
    }
}
