/*
 * Integer identifiers for payment channels; the values are not contiguous, and the mini-program
 * variant is 205 rather than following WeChat's 1.
 */
package com.cytavel.allpay.agentpay.contanst;

public class PayTypes {
    public final static int WECHAT_PAY = 1;
    public final static int WEICHAT_PAY_MINI_PROGRAM = 205;// 小程序
    public final static int ALI_PAY = 2;
    public final static int CCBLONG_PAY = 4;
    public final static int BOC_PAY = 5;
    public static final int CMB_PAY = 7;
    public static final int BEST_PAY = 8;
}
