/*
 * Holds the coupons split into usable and unusable lists, plus a third count list; all three start
 * empty.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.NewCouponMemInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 这是优惠券可用列表类的
 */

public class ChooseCouponFeed extends Feed {


    public List<NewCouponMemInfoBean> availableDisCouponArr = new ArrayList<>();
    public List<NewCouponMemInfoBean> unavailableDisCouponArr = new ArrayList<>();
    public List<NewCouponMemInfoBean> countData = new ArrayList<>();

}
