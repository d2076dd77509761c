/*
 * Holds a RechargeInfoBean list, starting empty, plus total text and a banner URL.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.RechargeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeInfoFeed extends Feed {
	public List<RechargeInfoBean> list = new ArrayList<RechargeInfoBean>();
	public String rechargeTxt;//总额
	public String bannerUrl;
}
