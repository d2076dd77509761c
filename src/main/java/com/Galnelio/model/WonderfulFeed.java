/*
 * Holds a Wonderful list that starts empty rather than null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.Wonderful;

import java.util.ArrayList;

/**
 * 领取报价
 */
public class WonderfulFeed extends Feed{
	public ArrayList<Wonderful> wonderfulArrayList = new ArrayList<Wonderful>();
}
