package com.cytavel.allpay.agentpay.contanst

/**
 * 支付流程中的所有错误枚举
 */
enum class PayErrorTypes(val errorCode: Int, val errorMsg: String) {
    /**
     * 103 用户未登陆
     */
    NOT_LOGIN(ConfirmPayErrorCode.TOKEN, "用户未登录"),

    /**
     * 当前没有可用的支付渠道
     */
    CHANNEL_EMPTY(4005, "当前没有可用的支付渠道"),

    /****************** 支付业务相关 ************/

    /**
     * 确认支付接口返回的订单已支付错误码
     */
    ORDER_HAS_PAYED(ConfirmPayErrorCode.ORDER_HAS_PAYED, "订单已支付"),

    /**
     * 折扣信息有变
     */
    DISCOUNT_INFO_CHANGE(ConfirmPayErrorCode.DISCOUNT_INFO_CHANGE, "支付失败"),

    /**
     * 确认支付接口返回订单金额检验失败
     */
    ORDER_AMOUNT_VALIDATION_FAILED(
        ConfirmPayErrorCode.ORDER_AMOUNT_VALIDATION_FAILED,
        "订单金额检验失败，请稍后再试"
    ),

    /**
     * 确认支付接口/拉单请求 服务端错误
     */
    CONFIRM_PAY_SERVER_ERROR(-1004, "网络异常，请稍后重试"),

    /**
     * 本地的无可用支付渠道错误，为负值
     */
    CHANNEL_EMPTY_LOCAL(-4005, "当前没有可用的支付渠道"),

    /**
     * 主动取消支付
     */
    USER_CANCEL(-1003, "已取消支付"),

    /**
     * Token或余额状态失败
     */
    TOKEN_OR_BALANCE_STATUS_FAILED(-1005, "支付失败"),

    /**
     * 参数错误
     */
    PARAMS_ERROR(-1006, "支付失败"),

    /**
     * 用户未安装app
     */
    NOT_INSTALL_APP(-1007, "您未安装该APP，请使用其他方式支付"),

    /**
     * 渠道未实现
     */
    NOT_IMPL(-1008, "暂不支持该支付方式"),

    /**
     * 由于其他原因关闭支付
     */
    CLOSE_BY_OUT(-1100, "已取消支付"),

    /**
     * 由于短时间内重复调用支付时
     */
    DUPLICATE_CALL_BLOCKED(-1101, "操作过于频繁，请稍后再试"),

    /**
     * 默认的支付失败code
     */
    UNKNOWN_ERROR(-10000, "支付失败")
}
