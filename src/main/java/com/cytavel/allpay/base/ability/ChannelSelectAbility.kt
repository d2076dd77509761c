/*
 * Moves the selection in a channel adapter to a parent channel, or to the first sub-channel that
 * matches.
 */
package com.cytavel.allpay.base.ability

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cytavel.allpay.base.ext.getFirstFqNumIfHas
import com.cytavel.allpay.base.ext.select
import com.cytavel.allpay.base.ext.unSelect
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

interface ChannelSelectAbility {
    fun selectChannel(
        adapter: BaseQuickAdapter<PayTypeBean, *>,
        lastCheckIndex: Int,
        parentChannel: PayTypeBean,
        predicate: (PayTypeBean) -> Boolean
    ): Boolean {
        val subChannelArr = parentChannel.subChannelList
        // A parent without sub-channels is selected itself. Otherwise the first sub-channel that
        // passes predicate is picked, and none gives false.
        var selectChannel: PayTypeBean? = if (subChannelArr.isNullOrEmpty()) {
            parentChannel
        } else {
            subChannelArr.firstOrNull {
                predicate(it)
            }
        }

        if (selectChannel == null) {
            return false
        }

        // An out-of-range index, such as -1, skips the unselect step. If the item at that index
        // has the same channelCode, the method returns false and changes nothing.
        if (lastCheckIndex in 0..adapter.data.size - 1) {
            val lastSelectChannelBean = adapter.data[lastCheckIndex]
            if (lastSelectChannelBean.channelCode == selectChannel.channelCode) {
                return false
            }
            //切换取消选中之前的
            lastSelectChannelBean.unSelect()
        }
        // The new channel is selected with its first fq number, if it has one. Sub-channels are
        // then shown. The adapter is not notified here, so the caller must refresh it when the
        // method returns true.
        selectChannel.select(selectChannel.getFirstFqNumIfHas())
        if (subChannelArr.isNullOrEmpty().not()) {
            parentChannel.isSubChannelShow = true
        }
        return true
    }
}
