/*
 * Feed subclass carrying one V480_OrderRentBean, null until assigned.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.V480_OrderRentBean;

public class V480_OrderRentFeed extends Feed {
    public V480_OrderRentBean v480_orderRentBean;
}
