/*
 * Holds one page of RechargeBean entries, starting empty, with a description and total page count.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.RechargeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值详情
 */
public class RechargeFeed extends Feed {
	public List<RechargeBean> list = new ArrayList<RechargeBean>();
	public String description;
	public int totalPage;// 总页数
}
