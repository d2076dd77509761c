package com.Galnelio.model.bean;

/**
 * model层，用于获取tn序列号和更新状态
 */
public class TransTN {
    /**
     * 支付编号
     */
    public String payId;
    /**
     * 订单编号
     */
    public String orderNo;
    /**
     * 交易序列号
     */
    public String tn;
    /**
     * 支付方式——确定是支付宝还是银联
     */
    public String payTitle;
    /**
     * 交易类型
     */
    public String transType;
    /**
     * 订单支付时间
     */
    public String payTime;
    /**
     * 金额
     */
    public String amount;
    /**
     * 继续支付字段，1 表示继续支付，其他表示没有继续支付
     */
    public String goonPay;

}
