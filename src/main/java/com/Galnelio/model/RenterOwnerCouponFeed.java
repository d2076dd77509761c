/*
 * Holds one page of RenterOwnerCouponBean entries, starting empty, and the total page count.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.RenterOwnerCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用租客优惠券
 */
public class RenterOwnerCouponFeed extends Feed {
	public List<RenterOwnerCouponBean> renterOwnerCouponBeans = new ArrayList<RenterOwnerCouponBean>();
	public int totalPage;// 拥有总页数
}
