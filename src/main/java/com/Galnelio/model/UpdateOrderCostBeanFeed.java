/*
 * Feed subclass holding one UpdateOrderCostBean, null until assigned.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.UpdateOrderCostBean;

import java.io.Serializable;

/**
 * 更新订单费用明细
 */
public class UpdateOrderCostBeanFeed extends Feed implements Serializable{
	
    public UpdateOrderCostBean updateOrderCostBean;
}
