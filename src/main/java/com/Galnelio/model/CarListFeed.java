/*
 * Holds one page of car results, the banners shown with it, and paging totals plus a query id.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.Banner;
import com.Galnelio.model.bean.Car;

import java.util.ArrayList;
import java.util.List;

public class CarListFeed extends Feed {
	
	/**
	 * Both lists start empty rather than null, so loops over them need no null check unless the
	 * lists are reassigned.
	 */
	public List<Car>    carList      = new ArrayList<>();
    public List<Banner> bannerList   = new ArrayList<>();//广告列表
    public int          totalPage;
    public int          count;
    public String       queryId;
}
