/*
 * Receives fold clicks, channel exposure (the channel may be null) and prompt-button clicks that
 * name a parent and a child PayTypeBean.
 */
package com.cytavel.allpay.base.listener

import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

interface MoreChannelListener {

    fun onFoldClick()
    fun onChannelExpose(channel: PayTypeBean?)
    fun onPromptBtnClick(parentChannel: PayTypeBean, channel: PayTypeBean)

}
