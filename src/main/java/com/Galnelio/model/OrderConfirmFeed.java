/*
 * Serializable response wrapper holding one order confirmation.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OrderConfirm;

import java.io.Serializable;

public class OrderConfirmFeed extends Feed implements Serializable {
	public OrderConfirm orderConfirm;
}
