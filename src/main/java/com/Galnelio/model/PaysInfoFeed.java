/*
 * Feed subclass that carries one PaysInfo value, left null until assigned.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PaysInfo;

/**
 * 支付样式
 */
public class PaysInfoFeed extends Feed {
	public PaysInfo paysInfo;
}
