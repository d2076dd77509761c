/*
 * Shared payment constants held as static fields: an app id, two action strings, user-facing
 * Chinese messages and integer result codes. Nothing is computed here, so a caller pairs a message
 * with a code itself.
 */
package com.cytavel.allpay.agentpay.contanst;

public class PayContants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Action names match only by exact string equality, so any sender and receiver should both use
     * these constants rather than copies of the text.
     */
    public static final String PAY_FINISH_ACTION = "com.dalbelio.paymoudle.pay.finish";
    public static final String PAY_WX_MINI_PROGRAM_FINISH_ACTION = "com.cytavel.pay.wechat.miniprogram";


    public static final String HELLO_PAY_MSG_NUM_ERROR = "订单金额输入异常";
    public static final String HELLO_PAY_MSG_UNLOGIN = "用户未登录";
    public static final String HELLO_PAY_MSG_ANDGRANT_FAIL = "支付并签约失败";
    public static final String HELLO_PAY_MSG_ACCOUNT_FAIL = "余额查询失败";
    public static final String HELLO_PAY_MSG_BOC_FAIL = "中国银行支付失败";
    public static final String HELLO_PAY_MSG_CMBC_FAIL = "民生银行支付失败";
    /**
     * Despite the GRANT_FAIL name, this text asks for the password-free payment Activity to be
     * registered in the manifest.
     */
    public static final String HELLO_PAY_MSG_GRANT_FAIL = "请在注册清单文件中注册免密支付Activity";
    public static final String HELLO_PAY_MSG_BOC_PAY_CHECK = "支付结果确认中，如已支付请勿重试";
    public static final String HELLO_PAY_MSG_SUCCESS = "支付成功";
    public static final String HELLO_PAY_MSG_CANCEL = "已取消支付";
    public static final String HELLO_PAY_MSG_EMPTY_CHANNEL = "当前没有可用的支付渠道";
    /**
     * The local failure codes are negative and distinct (-1001 to -1009, plus -1999 below), so
     * they cannot collide with the positive 4001, 4005 and 5000 codes.
     */
    public static final int HELLO_PAY_CODE_FAILURE = -1001;
    public static final int HELLO_PAY_CODE_UNLOGIN = -1002;
    public static final int HELLO_PAY_CODE_CANCEL = -1003;
    public static final int HELLO_PAY_CODE_INPROGRESS = -1004;
    public static final int HELLO_PAY_GRANT_CODE_FAILURE = -1005;
    public static final int HELLO_PAY_ACCOUNT_CODE_FAILURE = -1006;
    public static final int HELLO_PAY_EMPTY_CODE_CHANNEL = -1007;

    //下单成功未支付
    public static final int HELLO_PAY_RESULT_ERROR_REQUEST_ORDER_UNPAID_CODE = -1008;
    //免密签约请求次数达上限
    public static final int HELLO_PAY_RESULT_ERROR_SIGN_WITHHOLD_REQUEST_TIME_CODE = -1009;

    public static final int HELLO_PAY_EMPTY_CODE_EMPTY = 4005;
    public static final int HELLO_PAY_RESULT_CODE_DUPLICATE = 4001;
    public static final int HELLO_SIGN_CODE_NOSUPPORT = 5000;

    public static final int HELLO_PAY_RESULT_ERROR_NO_CALLBACK_CODE = -1999;//特殊code，无需支付layer回调。
    /**
     * Pairs with HELLO_SIGN_CODE_NOSUPPORT (5000), which is declared above the no-callback code.
     */
    public static final String HELLO_SIGN_MSG_NOSUPPORT = "暂不支持该签约渠道";

}
