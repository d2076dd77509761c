/*
 * Starts the opening of a payment channel. It drops null values from the caller's map, turns the
 * rest into JSON, and decodes that JSON only to read the channel name. HBChannelOpenFactory then
 * supplies the module for that channel. An unknown channel reports NOT_SUPPORT_CHANNEL, and params
 * that can't be decoded or lack a channel report PARAMS_ERROR, both straight to the callback.
 */
package com.cytavel.allpay.base.open

import android.app.Activity
import com.cytavel.allpay.base.model.ChannelOpenErrorTypes
import com.cytavel.allpay.base.model.params.OpenChannelParams
import com.cytavel.allpay.base.open.callback.OpenChannelCallback
import com.cytavel.allpay.base.open.module.HBChannelOpenFactory
import com.cytavel.allpay.utils.JsonUtils

/**
 * 渠道开通门面类
 */

object HBChannelOpener {

    fun open(activity: Activity, params: Map<String, Any?>, callback: OpenChannelCallback) {
        // 去掉值为 null 的参数后再转成 json
        val nonNullParams =  LinkedHashMap<String, Any?>()

        params.entries.forEach {
            if(null != it.value) nonNullParams[it.key] = it.value
        }
        val paramsJsonStr = JsonUtils.toJson(nonNullParams)

        // Decoded here only for the channel name; the chosen module decodes the same JSON again
        // into its own typed params.
        val paramCache = JsonUtils.fromJson(paramsJsonStr, OpenChannelParams::class.java)
        val channel = paramCache?.channel
        if (paramCache != null && !channel.isNullOrEmpty()) {
            val channelOpen = HBChannelOpenFactory.getChannelOpen(
                activity,
                channel
            )
            if (channelOpen == null) {
                callback.onFailed(ChannelOpenErrorTypes.NOT_SUPPORT_CHANNEL.errorCode,
                    ChannelOpenErrorTypes.NOT_SUPPORT_CHANNEL.errorMsg)
            } else {
                // The module gets the JSON string, not the decoded object, so it can parse params
                // with its own generic type.
                channelOpen?.doOpen(paramsJsonStr, callback)
            }

            return
        }
        callback.onFailed(ChannelOpenErrorTypes.PARAMS_ERROR.errorCode,ChannelOpenErrorTypes.PARAMS_ERROR.errorMsg)
    }
}
