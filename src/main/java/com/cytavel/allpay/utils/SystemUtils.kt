package com.cytavel.allpay.utils

import android.content.Context
import android.content.res.Configuration

/** Alipay's presence, and the context the cashier's pages draw with. */
object SystemUtils {
    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    @JvmStatic
    fun isAliPayInstall(context: Context?): Boolean =
        com.cytavel.paycommon.util.AppInstallUtil.isAppInstalled(context, ALIPAY_PACKAGE)

    /** The context with the system font scale reset to 1, so the cashier's layout keeps its size. */
    @JvmStatic
    fun getContextCustom(context: Context): Context {
        val config = Configuration(context.resources.configuration)
        if (config.fontScale == 1f) return context
        config.fontScale = 1f
        return context.createConfigurationContext(config)
    }
}
