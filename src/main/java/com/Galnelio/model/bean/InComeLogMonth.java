/*
 * Groups one month's income records with the month label and the month's total amount; the record
 * list starts empty.
 */
package com.Galnelio.model.bean;

import java.util.ArrayList;

public class InComeLogMonth {
	public String month;
	public String monthAmt;
	public ArrayList<InComeLog> inComeLogs=new ArrayList<InComeLog>();
}
