/*
 * Holds one page of RebateBean entries, starting empty, with string totals, a description and the
 * total page count.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.RebateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利列表
 */
public class RebateFeed extends Feed {
   public List<RebateBean> list = new ArrayList<RebateBean>();
   public String totalQuota;
   public String rebatedAmount;
   public String description;
   public int totalPage;//拥有总页数 
}
