/*
 * Serializable response wrapper holding the get/return car info bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.GetReturnCarInfoBean;

import java.io.Serializable;

public class GetReturnCarInfoFeed extends Feed implements Serializable {
	public GetReturnCarInfoBean getReturnCarInfoBean;
}
