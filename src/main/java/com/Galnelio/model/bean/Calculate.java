/*
 * Plain holder of three integer prices: the maximum per day, the price per day and the price per
 * hour.
 */
package com.Galnelio.model.bean;

public class Calculate {

	public int maxDayPrice;
	public int dayPrice;
	public int hourPrice;

}
