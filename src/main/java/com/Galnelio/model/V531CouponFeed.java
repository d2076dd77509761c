/*
 * Holds a coupon list with a total amount and several URL and status strings; debug fills it with
 * fixed sample values.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.V531CouponBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class V531CouponFeed extends Feed implements Serializable {
	public String totalAmount;
	public List<V531CouponBean> couponList = new ArrayList<V531CouponBean>();
	
    
	 public String idCardAuthStatus;
	 public String privacyAuthorizeUrl;
     public String newPersonCouponUrl;

	/**
	 * Sets totalAmount to "300" and appends three coupons; it appends rather than replaces, so two
	 * calls leave six entries.
	 */
	public void debug() {
		this.totalAmount = "300";
		
		V531CouponBean bean1 = new V531CouponBean();
		bean1.description = "满100使用";
		bean1.amount = "50";
		
		V531CouponBean bean2 = new V531CouponBean();
		bean2.description = "满200使用";
		bean2.amount = "100";
		
		V531CouponBean bean3 = new V531CouponBean();
		bean3.description = "满300使用";
		bean3.amount = "150";
		
		this.couponList.add(bean1);
		this.couponList.add(bean2);
		this.couponList.add(bean3);
	}
}
