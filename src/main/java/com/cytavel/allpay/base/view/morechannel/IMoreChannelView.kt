/*
 * Contract for a view showing payment channels split into visible and folded lists plus an
 * optional combined-payment channel. It exposes itself through asView, keeps a MoreChannelListener
 * and a fold prompt tag, and returns its MoreChannelInfo.
 */
package com.cytavel.allpay.base.view.morechannel

import android.view.View
import com.cytavel.allpay.base.listener.MoreChannelListener
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData

interface IMoreChannelView {
    /** Returns this instance as a View. */
    fun asView(): View

    /** 折叠提示 tag */
    var foldPromptTag: String?

    /** 获取更多渠道信息 */
    fun getMoreChannelInfo(): MoreChannelInfo?

    /** 获取更多渠道监听 */
    fun getMoreChannelListener(): MoreChannelListener?

    /** 更多渠道监听 */
    fun setMoreChannelListener(l: MoreChannelListener?)

    /** 设置更多渠道数据 */
    fun setMoreLayerData(
        payTypeData: PayTypeData?,
        showPayChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        composeChannel: PayTypeBean?
    )
}
