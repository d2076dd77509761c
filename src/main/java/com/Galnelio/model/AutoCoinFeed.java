/*
 * Holds one page of auto-coin entries, a deductible text and a page count.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.AutoCoinBean;

import java.util.ArrayList;
import java.util.List;

public class AutoCoinFeed extends Feed {
	
	public String deductibleText;
    public List<AutoCoinBean> list = new ArrayList<>();
    /**
     * Stays 0 if the response omits it.
     */
    public int totalPage = 0;
}
