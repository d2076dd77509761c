/*
 * Holds one owner coupon and the cars it covers; both start non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CouponCarInfoBean;
import com.Galnelio.model.bean.OwnerCouponBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerCouponDetailsFeed extends Feed {
    public OwnerCouponBean couponBean = new OwnerCouponBean();
    public List<CouponCarInfoBean> carInfoBeans = new ArrayList<>();
}
