/*
 * Looks up a channel's query config from the loaded app config; a null or empty code, or any
 * missing link in the config chain, yields null.
 */
package com.cytavel.allpay.utils

import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.init.entity.ChannelQueryConfig

object AllQueryConfigHelper {
    fun getChannelConfig(channelCode: String?): ChannelQueryConfig? {
        if (channelCode.isNullOrEmpty()) {
            return null
        }
       return InitDataHolder.getAppConfig()
           ?.switchConfig
           ?.payWithSignHandler
           ?.allPayConfig()?.get(channelCode)
    }
}
