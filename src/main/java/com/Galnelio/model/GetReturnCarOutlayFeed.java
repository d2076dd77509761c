/*
 * Serializable response wrapper holding the get/return car outlay bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.GetReturnCarOutlayBean;

import java.io.Serializable;

public class GetReturnCarOutlayFeed extends Feed implements Serializable {
	public GetReturnCarOutlayBean getReturnCarOutlayBean;
}
