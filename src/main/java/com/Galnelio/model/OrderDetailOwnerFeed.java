/*
 * Serializable response wrapper holding the owner's order detail.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OrderDetailOwner;

import java.io.Serializable;

public class OrderDetailOwnerFeed extends Feed implements Serializable {
	public OrderDetailOwner orderDetailOwner;
}
