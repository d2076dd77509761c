/*
 * Holds three separate PhotoItem lists, ownerList, renterCarList and platformList, each starting
 * empty rather than null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PhotoItem;

import java.util.ArrayList;

/**
 * 获取图片
 */
public class PhotoListV44Feed extends Feed {
	public ArrayList<PhotoItem> ownerList = new ArrayList<PhotoItem>();
	
	public ArrayList<PhotoItem> renterCarList = new ArrayList<PhotoItem>();
	
	public ArrayList<PhotoItem> platformList = new ArrayList<PhotoItem>();
}
