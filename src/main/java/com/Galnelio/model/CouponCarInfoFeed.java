/*
 * Holds the cars a coupon applies to, in a list that starts empty.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CouponCarInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CouponCarInfoFeed extends Feed {
    public List<CouponCarInfoBean> carInfoBeans = new ArrayList<>();
}
