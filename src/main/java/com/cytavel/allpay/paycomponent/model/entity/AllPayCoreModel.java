/*
 * Plain Java bean with these defaults: business type and scene are empty, pay money is "0" and
 * needSpecialPay is false. Every other field starts null. Only the first four fields have setters;
 * the others have only getters, so they change only through reflection-based binding.
 */
package com.cytavel.allpay.paycomponent.model.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收银台入参 (HelloAllPay.createAllPay)
 */
public class AllPayCoreModel {
    private String businessType = "";
    private String businessScene = "";
    /**
     * Money is held as a decimal string, "0" by default, not as a number type.
     */
    private String payMoney = "0";
    private List<OrderInfoBean> orderInfoBean;
    private Boolean needSpecialPay = false;
    private String adCode;
    private String cityCode;
    private HashMap<String, Object> extras;
    private Object defaultChannelSetting;
    private String title;
    private String subTitle;
    private String frontPageId;
    private String tenantId;
    private Map<String, Object> customUI;
    private Map<String, Object> zhimaApso;

    public String getBusinessType() { return businessType; }

    public void setBusinessType(String businessType) { this.businessType = businessType; }

    public String getBusinessScene() { return businessScene; }

    public void setBusinessScene(String businessScene) { this.businessScene = businessScene; }

    public String getPayMoney() { return payMoney; }

    public void setPayMoney(String payMoney) { this.payMoney = payMoney; }

    /**
     * The getter returns, and the setter stores, the caller's list itself with no copy, so later
     * changes to that list show in this model.
     */
    public List<OrderInfoBean> getOrderInfoBean() { return orderInfoBean; }

    public void setOrderInfoBean(List<OrderInfoBean> orderInfoBean) { this.orderInfoBean = orderInfoBean; }

    public Boolean getNeedSpecialPay() { return needSpecialPay; }

    public String getAdCode() { return adCode; }

    public String getCityCode() { return cityCode; }

    public HashMap<String, Object> getExtras() { return extras; }

    public Object getDefaultChannelSetting() { return defaultChannelSetting; }

    public String getTitle() { return title; }

    public String getSubTitle() { return subTitle; }

    public String getFrontPageId() { return frontPageId; }

    public String getTenantId() { return tenantId; }

    public Map<String, Object> getCustomUI() { return customUI; }

    public Map<String, Object> getZhimaApso() { return zhimaApso; }
}
