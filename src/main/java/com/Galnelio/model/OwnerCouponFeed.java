/*
 * Holds one page of owner coupons with paging totals, a link for the instructions entry and a
 * disable warning.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OwnerCouponBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerCouponFeed extends Feed {
	//车主 优惠券列表
	public List<OwnerCouponBean> couponBeans = new ArrayList<>();
    public int totalPage;
    public int    totalCount;
    public String instructionsURL; // "说明" 跳转的链接地址
    /**
     * Shown as a warning text; its use is decided by the caller.
     */
    public String disableWarn;


}
