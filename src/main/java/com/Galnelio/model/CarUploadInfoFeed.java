/*
 * Wraps a server response holding the car upload info models.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CarUploadInfoModels;

public class CarUploadInfoFeed extends Feed {
	public CarUploadInfoModels carUpload;

}
