/*
 * Answers A/B experiment questions for the pay flow by asking the payWithSignHandler from the
 * app's switch config for a result and comparing it with one expected string per experiment. If
 * the config or the handler is missing, the comparison gives false, so each feature falls back to
 * its off state. The three V2-style checks cache their first answer for the life of the process,
 * while the other two query again on every call.
 */
package com.cytavel.allpay.base.helper

import android.content.Context
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.utils.AllPayLogger

object PayABResultHelper {

    /**
     * Read on each call, so the uncached checks see a config that is set after startup.
     */
    private fun getSwitchHandler() = InitDataHolder.appConfig?.switchConfig?.payWithSignHandler

    fun canGoPromptTagUrl(context: Context) =
        "202403231044302499" == getSwitchHandler()?.getAbResult(
            context,
            "202403231044292687",
            "202403231044301976"
        )

    fun moreChannelShowChannel(context: Context) =
        "202502171120508034" == getSwitchHandler()?.getAbResult(
            context,
            "202502171120499977",
            "202502171120507513"
        )

    /**
     * null means the experiment has not been read yet; once set, the value is never cleared, so
     * later config changes do not affect it.
     */
    private var composeV2Style: Boolean? = null

    /**
     * 组合支付是否使用 V2 样式，首次查询 AB 结果后在进程内缓存。
     */
    fun isComposeV2Style(context: Context): Boolean {
        composeV2Style?.let { return it }
        val isV2 = "202602101335081174" == getSwitchHandler()?.getAbResult(
            context,
            "202602101335065171",
            "202602101335078665"
        )
        // isV2 is already a non-null Boolean, because comparing a String with a nullable String
        // yields false rather than null.
        composeV2Style = isV2 == true
        AllPayLogger.d("*****组合支付V2样式***** =$isV2")
        return isV2
    }

    private var singleSignV2Style: Boolean? = null

    /**
     * 单按钮是否使用 V2 样式，首次查询 AB 结果后在进程内缓存。
     */
    fun isSingleSignV2Style(context: Context): Boolean {
        singleSignV2Style?.let { return it }
        val isV2 = "202602101343227745" == getSwitchHandler()?.getAbResult(
            context,
            "202602101343227599",
            "202602101343227730"
        )
        singleSignV2Style = isV2 == true
        AllPayLogger.d("*****单按钮V2样式***** =$isV2")
        return isV2
    }

    private var doubleSignV2Style: Boolean? = null

    /**
     * 双按钮是否使用 V2 样式，首次查询 AB 结果后在进程内缓存。
     */
    fun isDoubleSignV2Style(context: Context): Boolean {
        doubleSignV2Style?.let { return it }
        val isV2 = "202602101353516969" == getSwitchHandler()?.getAbResult(
            context,
            "202602101353516868",
            "202602101353516966"
        )
        doubleSignV2Style = isV2 == true
        AllPayLogger.d("*****双按钮V2样式***** =$isV2")
        return isV2
    }
}
