/*
 * Holds one page of coupons with a buy-record link, a coupon text and paging counts.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.NewCouponMemInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewCouponFeed extends Feed implements Serializable {

    /**
     * Starts empty, so callers can loop without a null check.
     */
    public List<NewCouponMemInfoBean> infoBeanList = new ArrayList<>();
    public String buyRecordUrl;
    public String couponText;
    public int    totalPage;
    public int count;
}
