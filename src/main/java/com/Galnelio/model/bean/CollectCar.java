/*
 * Holds one collected car's listing data (picture, name, plate, gearbox, year, location, day, hour
 * and week prices, review count, mileage) as public strings, with no parsing or logic.
 */
package com.Galnelio.model.bean;

public class CollectCar {
	public String coverPic;
	public String carname;
	public String carNo;
	public String gbType;
	public String plateNum;
	public String year;
	public String city;
	public String district;
	public String dayPrice;
	public String hourPrice;
	public String weekPrice;
	public String evalCount;
	public String mileage;
	public String model;
	public String addr;
}
