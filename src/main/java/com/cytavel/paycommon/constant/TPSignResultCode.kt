package com.cytavel.paycommon.constant

/**
 * 三方签约平台结果码, which SignErrorTransfer turns into SignCommonError codes.
 */
enum class TPSignResultCode(val resultCode: Int, val resultMsg: String) {
    CANCEL(-2, "已取消签约"),
    NOT_INSTALL(-3, "未安装该APP"),
    UNKNOWN(-1, "签约失败")
}
