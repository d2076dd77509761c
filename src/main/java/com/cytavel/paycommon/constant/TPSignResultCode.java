/*
 * Three fixed results, each a negative code with a Chinese message: -2 signing cancelled, -3 app
 * not installed, -1 signing failed. The getters return the pair given to the constructor.
 */
package com.cytavel.paycommon.constant;

/**
 * 三方签约平台结果码, which SignErrorTransfer turns into SignCommonError codes.
 */
public enum TPSignResultCode {
    CANCEL(-2, "已取消签约"),
    NOT_INSTALL(-3, "未安装该APP"),
    UNKNOWN(-1, "签约失败");

    private final int resultCode;
    private final String resultMsg;

    TPSignResultCode(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
