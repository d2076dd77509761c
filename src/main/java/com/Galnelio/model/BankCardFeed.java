/*
 * Wraps a server response holding a single bank card.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.BankCard;

public class BankCardFeed extends Feed {
	
	public BankCard bankCard;
}
