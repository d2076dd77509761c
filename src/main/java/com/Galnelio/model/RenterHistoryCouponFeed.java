/*
 * Holds history entries as untyped string-keyed maps, starting empty, plus a total text and page
 * count.
 */
package com.Galnelio.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 租客历史优惠券
 */
public class RenterHistoryCouponFeed extends Feed {
	public String text;// 总额
	public int totalPage;// 拥有总页数

	public List<Map<String, Object>> historyList = new ArrayList<Map<String,Object>>();
}
