/*
 * Holds a requested order change as strings: new rent time, return time, city, profit and lease,
 * each beside an original* field with the earlier value, plus prompt, mobile and application id.
 */
package com.Galnelio.model.bean;

public class OwnerUpdateBean {
    public String rentTime;
    public String revertTime;
    public String rentCity;
    public String profit;
    public String realLease;
    public String orderPrompt;
    public String mobile;
    public String modifyApplicationId;
    public String originalRentCity;
    public String originalProfit;
    public String originalRentTime;
    public String originalRevertTime;
    public String originalRealLease;
}
