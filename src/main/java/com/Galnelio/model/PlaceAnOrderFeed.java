/*
 * Wraps a PlaceAnOrderBeand created at construction and checks it for a suggestion.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PlaceAnOrderBeand;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class PlaceAnOrderFeed extends Feed implements Serializable{
	
	public PlaceAnOrderBeand placeAnOrderBeand;
	
    public PlaceAnOrderFeed(){
    	placeAnOrderBeand = new PlaceAnOrderBeand();
    }
    
    /**
     * True only if both suggest fields are non-empty and suggestType is "1" or "2"; type "3" with
     * a time set gives false.
     */
    public boolean isHaveSuggest(){
    	if (StringUtil.isNotEmpty(placeAnOrderBeand.suggestType)
				&& StringUtil.isNotEmpty(placeAnOrderBeand.suggestTime)
				&& (placeAnOrderBeand.suggestType.equals("1") || placeAnOrderBeand.suggestType.equals("2"))) {
    		return true;
    	}
    	return false;
    }
    
}
