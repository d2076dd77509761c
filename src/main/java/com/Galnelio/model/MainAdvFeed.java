/*
 * Wraps a server response holding the main advertisement models.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.MainAdvModels;

public class MainAdvFeed extends Feed {
	
	public MainAdvModels mainAdv;
}
