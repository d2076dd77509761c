package com.cytavel.paycommon.constant

/**
 * 三方支付平台结果码 (WeChat, Alipay … plug-ins), which the pay modules turn into cashier codes.
 */
enum class TPPayResultCode(val resultCode: Int, val resultMsg: String) {
    CANCEL(-2, "已取消支付"),
    NOT_INSTALL(-3, "未安装该APP"),
    UNKNOWN(-1, "支付失败")
}
