package com.cytavel.thirdpartypay.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.cytavel.thirdpartypay.listener.PayChannelResultListener
import com.cytavel.thirdpartypay.listener.PayListener

/**
 * A pay channel wrapper (WeChat, Alipay, UnionPay ...): made with a Context, listed under its
 * platform type (ThirdPartyPayService) and found through ThirdPartyPayApi.
 */
abstract class BasePayPlatform<T>(protected val context: Context) {

    @JvmField protected var channelResultListener: PayChannelResultListener? = null

    /** Whether this device can pay with the channel. */
    open fun isSupportPay(): Boolean = isAppInstall()

    /** Whether the channel's app is installed. */
    abstract fun isAppInstall(): Boolean

    fun setChannelResultListener(listener: PayChannelResultListener?) {
        channelResultListener = listener
    }

    /** Starts the channel with the order's parameters (key "preOrderInfo"). */
    abstract fun startPay(activity: Activity, bundle: Bundle, listener: PayListener<T>)
}
