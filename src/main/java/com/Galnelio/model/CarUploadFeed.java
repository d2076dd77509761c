/*
 * Serializable response wrapper holding one car upload info bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CarUploadInfoBean;

import java.io.Serializable;

public class CarUploadFeed extends Feed implements Serializable {
	
	public CarUploadInfoBean carUploadInfoBean;
	
}
