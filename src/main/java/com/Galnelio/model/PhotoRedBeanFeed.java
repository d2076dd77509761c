/*
 * Feed subclass carrying one PhotoRedBean, null until assigned.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PhotoRedBean;

/**
 * 获取拍照页面综合数据，包括红包
 */
public class PhotoRedBeanFeed extends Feed {
	public PhotoRedBean photoRedBean;
}
