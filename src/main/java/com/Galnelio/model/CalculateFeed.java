/*
 * Wraps a server response holding one calculation result bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.Calculate;

public class CalculateFeed extends Feed{
	
	public Calculate calculate;
}
