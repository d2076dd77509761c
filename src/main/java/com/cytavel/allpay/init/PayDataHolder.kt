package com.cytavel.allpay.init

/**
 * Describe：支付静态数据
 */
object PayDataHolder {

    // sdk版本
    const val CURRENT_SDKVERSION = "1.52.0"

    // sdkCore版本
    const val SDK_CORE_VERSION = "1.5.0"

}
