/*
 * Serializable response wrapper holding one delay order bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.DelayOrder;

import java.io.Serializable;

public class DelayOrderFeed extends Feed implements Serializable {
	public DelayOrder delayOrder;
	
}
