/*
 * Wraps a payment result and names the three response codes that mean something was already paid.
 * isPayed tests resCode against them, and addFilterCode hands out the same codes as a list.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PayResult;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PayResultFeed extends Feed {

    /**
     * 租车订单已支付
     */
    public static final String TRANS_RENT_ALREADY_PAID = "500028";

    /**
     * 保证金已支付
     */
    public static final String TRANS_DEPOSIT_ALREADY_PAID = "500029";

    /**
     * 预约单已支付
     */
    public static final String  TRANS_PREORDER_ALREADY_PAID = "500043";

    public PayResult payResult;

    /**
     * Null or empty resCode gives false; otherwise matches only the three already-paid constants.
     */
    public boolean isPayed() {
        if (StringUtil.isEmpty(resCode)) {
            return false;
        }
        return resCode.equals(TRANS_RENT_ALREADY_PAID)
                || resCode.equals(TRANS_DEPOSIT_ALREADY_PAID)
                ||resCode.equals(TRANS_PREORDER_ALREADY_PAID) ;
    }

    /**
     * 已支付类返回码列表
     */
    public static List<String> addFilterCode() {
        // A new mutable list is built on each call, so callers may change it without affecting
        // later calls; the order is rent, deposit, preorder.
        List<String> filterCode = new ArrayList<>();
        filterCode.add(TRANS_RENT_ALREADY_PAID);
        filterCode.add(TRANS_DEPOSIT_ALREADY_PAID);
        filterCode.add(TRANS_PREORDER_ALREADY_PAID);
        return filterCode;
    }
}
