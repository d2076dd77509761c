package com.cytavel.paycommon.init

import com.cytavel.paycommon.init.config.PayPlatformConfig

/** The pay platforms' settings the host gave, by platform type. */
object InitPlatformConfigHolder {
    @JvmStatic
    val configMap = HashMap<String?, PayPlatformConfig>()
}
