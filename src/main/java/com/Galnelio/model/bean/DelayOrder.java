/*
 * Holds one order extension's id, times and amount. isServiceSupport is true only when srvFlag is
 * exactly "1", so null or any other value means no service.
 */
package com.Galnelio.model.bean;

public class DelayOrder {
    public String extId;
    public String extTime;
    public String extStartTime;
    public String extEndTime;
    public String amt;
    public String srvFlag;
    public String predictReturnTime;

    public boolean isServiceSupport() {
        if ("1".equals(srvFlag)) {
            return true;
        } else {
            return false;
        }
    }
}
