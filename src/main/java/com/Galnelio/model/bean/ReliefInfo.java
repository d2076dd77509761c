/*
 * Holds display texts for a deposit-unfreeze popup and button, plus an isFinish flag string.
 */
package com.Galnelio.model.bean;

public class ReliefInfo {
    /**
     * 解冻押金弹窗文案
     */
    public String reliefDepositAlertTxt;

    /**
     * 解冻押金按钮展示文案
     */
    public String reliefDepositTxt;

    /**
     * 已解冻的押金
     */
    public String alreadyReliefDepositTxt;

    /**
     * 是否返利结束
     */
    public String isFinish;
}
