/*
 * Serializable parameters for a WeChat or Alipay payment, where payType holds one of the two
 * constants and the amount is kept as a string.
 */
package com.cytavel.allpay.paycomponent.model.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信支付宝参数
 */
@Data
public class WechatAliPayData implements Serializable {
    public final static int WECHAT_PAY = 1;
    public final static int ALI_PAY = 2;
    private String amount;//string 金额
    private int payType;//int 1微信，2支付宝
    private String payList;
    private String adCode;
    private String cityCode;
}
