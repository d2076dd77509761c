/*
 * Serializable holder for a coupon's description text and amount.
 */
package com.Galnelio.model.bean;

import java.io.Serializable;

public class V531CouponBean implements Serializable{

    public String description;
    public String amount;
}
