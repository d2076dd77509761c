/*
 * Wraps a server response holding one handover info bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.HandtakeInfoBean;

public class HandtakeInfoFeed extends Feed {
	
	public HandtakeInfoBean infoBean;
}
