/*
 * Sources of a channel prompt tag: a config icon, a sign bubble or a guide bubble.
 */
package com.cytavel.allpay.base.model

object PromptTagSource {
    const val CONFIG = "config"//图标
    const val RTA_SIGN = "rta_sign"//气泡提示
    const val ACTIVE_PAY = "active_pay"//引导气泡提示
}
