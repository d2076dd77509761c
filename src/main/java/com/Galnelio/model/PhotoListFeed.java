/*
 * Holds PhotoItem entries and finds one by serial number.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 照片集合
 */
public class PhotoListFeed extends Feed implements Serializable{
   public ArrayList<PhotoItem> photoItemArrayList = new ArrayList<PhotoItem>();
   
   
   /**
    * Returns the first match, so duplicate serial numbers resolve to the earliest entry; null when
    * none match.
    */
   public PhotoItem findItem(int serialNumber){
	   for (int i = 0;i<photoItemArrayList.size();i++) {
		 if(photoItemArrayList.get(i).serialNumber == serialNumber){
			 return photoItemArrayList.get(i);
		 }
	   }
	   return null;
   }
}
