/*
 * Pairs a Province with a list of City entries in private fields.
 */
package com.Galnelio.model.bean;

import java.util.ArrayList;

public class ProvinceCitys {
	private ArrayList<City> cityArray;
	private Province province;
}
