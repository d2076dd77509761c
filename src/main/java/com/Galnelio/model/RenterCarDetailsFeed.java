/*
 * Feed subclass holding one RenterCarDetailsBean, created by the constructor so it starts
 * non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.RenterCarDetailsBean;

/**
 * 租客查看车辆详情
 */
public class RenterCarDetailsFeed extends Feed {
	public RenterCarDetailsBean mRenterCarDetailsBean;
	public RenterCarDetailsFeed(){
		mRenterCarDetailsBean = new RenterCarDetailsBean();
	}
}
