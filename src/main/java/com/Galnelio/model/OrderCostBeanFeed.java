/*
 * Serializable response wrapper holding one order cost bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OrderCostBean;

import java.io.Serializable;

public class OrderCostBeanFeed extends Feed implements Serializable {
	
	public OrderCostBean orderCostBean;
}
