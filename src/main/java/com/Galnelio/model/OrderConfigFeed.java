/*
 * Serializable response wrapper holding the order configuration.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OrderConfig;

import java.io.Serializable;

public class OrderConfigFeed extends Feed implements Serializable{
	public OrderConfig orderConfig;
}
