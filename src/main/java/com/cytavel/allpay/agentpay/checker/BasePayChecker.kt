/*
 * Holds the table from platform type to not-installed message that the checkers share, and
 * resolves a platform type to its message, falling back to a generic text.
 */
package com.cytavel.allpay.agentpay.checker

/**
 *
 *@description 基础支付检测类
 */
open class BasePayChecker {

    val notInstallErrorMsgMap = mutableMapOf<String, String>().apply {
        put("ALIPAY", "未安装支付宝APP，请下载后重试")
        put("CCB_PAY", "未安装中国建设银行APP，请下载后重试")
        put("CMB_PAY", "未安装招商银行APP，请下载后重试")
        put("BOC_PAY", "未安装中国银行APP，请下载后重试")
        put("ABC_PAY", "您未安装农行掌上银行APP，请下载后重试")
        put("CUQP_PAY", "您未安装云闪付APP，请下载后重试")
        put("DY_PAY", "请安装抖音最新版本后重试")
        put("WECHAT", "您的手机未安装微信,请安装后继续支付！")
        put("WX_LKL", "您的手机未安装微信,请安装后继续支付！")
        put("BCM_PAY", "您未安装交通银行APP，请下载后重试")
    }

    /**
     * 获取安装错误提示
     */
    fun getNotInstallErrorMsg(platform: String): String {
        val msg = notInstallErrorMsgMap[platform]
        // An unknown key and an empty entry both fall back; for example "WX_LKL" returns its table
        // text, while "XYZ" returns the generic text.
        return if (msg.isNullOrEmpty()) "请安装最新版本后重试" else msg
    }

}
