package com.Galnelio.model.bean;

/**
 * 租币流水
 */
public class AutoCoinBean {

    /**
     * Values are kept as the server's strings, and amount is never parsed here.
     */
    public String createTime;// 2011-10-10 12:12:11 租币时间
    public String description;// 描述
    public String orderNo;// 订单号
    public String amount;// 租币余额
    public String memberType;// 用户类型 0:租客 ， 1：车主 ， 只适用于租客，会员号变更后，车主转租客时显示
}
