/*
 * Feed subclass holding one Withdraw, created by the constructor so withdraw starts non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.Withdraw;

import java.io.Serializable;

/**
 * 二维码和可用额度
 */
public class WithdrawFeed extends Feed implements Serializable{
   public Withdraw withdraw;
   
   public WithdrawFeed(){
	   withdraw = new Withdraw();
   }
}
