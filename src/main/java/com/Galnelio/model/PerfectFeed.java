/*
 * Feed subclass holding one PerfectBean, which the constructor creates so it starts non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PerfectBean;

import java.io.Serializable;

public class PerfectFeed extends Feed implements Serializable{
    public PerfectBean perfectBean;
    
    public PerfectFeed(){
    	perfectBean = new PerfectBean();
    }
}
