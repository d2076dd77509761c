/*
 * Wraps a server response holding one driving info bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.DrivInfoBean;

public class DrivInfoFeed extends Feed {
	public DrivInfoBean drivInfoBean;
}
