/*
 * Holds two V500HotBusinessBean lists, nearByBusiness and hotBusiness, both starting empty rather
 * than null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.V500HotBusinessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门商圈
 */
public class V500HotBusinessFeed extends Feed {

	public List<V500HotBusinessBean> nearByBusiness = new ArrayList<V500HotBusinessBean>();

	public List<V500HotBusinessBean> hotBusiness = new ArrayList<V500HotBusinessBean>();
}
