/*
 * Wraps a server response holding one car-stuff bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CarStuffBean;

public class CarStuffFeed extends Feed {
	
	public CarStuffBean carStuffBean;
}
