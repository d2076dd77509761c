/*
 * Handles the script call "dismiss" by forwarding to the customer handler's onDismiss, which is
 * held in the card's magic parameters, but only after the card and its host context pass their
 * checks.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import android.app.Activity
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 *  名称： WKDismissBridge <br>
 *  描述： 调起关闭弹窗或者折叠 Banner <br>
 */
internal class WKDismissBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String {
        return "dismiss"
    }

    override fun invoke(
        main: MainJsObject,
        receiver: IWKJSObject?,
        args: IWKJSArray?
    ) {
        //卡片不存在/消失 直接跳过
        if (!isValidMagicCard()) return
        //没有活动 那么直接跳过
        if (getContext() !is Activity) return
        // Any missing link in the config, parameters or handler chain ends the call silently, with
        // no error sent back.
        val magicConfig = getMagicConfig() ?: return
        magicConfig.magicParams?.run {
            onCubeCustomerOperationHandler?.onDismiss()
        }
    }
}
