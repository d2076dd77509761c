/*
 * Feed subclass holding one V520PublishCarInfoBean, created by the constructor so it starts
 * non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.V520PublishCarInfoBean;

/**
 * 查询车辆详情
 */
public class V520PublishCarInfoFeed extends Feed {
	
   public V520PublishCarInfoBean carInfoBean;
   
   public V520PublishCarInfoFeed(){
	   carInfoBean = new V520PublishCarInfoBean();
   }
}
