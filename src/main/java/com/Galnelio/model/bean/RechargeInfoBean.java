package com.Galnelio.model.bean;

/**
 * Amounts and the isDefaultPackage flag are kept as the raw strings.
 */
public class RechargeInfoBean {
//  总余额
    public String totalBalance;
//  赠送余额
    public String giveBalance;
//  余额提金
    public String payBalance;
//  支付方式
    public String payBalanceTxt;
//  1是默认方式   0不是默认方式
    public String isDefaultPackage;
//  默认方式名称
    public String defaultPackageTxt;
//  默认方式icon路径
    public String defaultPackageIconPath;
//  赠送说明
    public String giveBalanceTxt;
//  套餐id
    public String packageId;
}
