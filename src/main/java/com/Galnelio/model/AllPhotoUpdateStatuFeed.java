package com.Galnelio.model;

import com.Galnelio.model.bean.AllPhotoUpdateStatuBean;

/**
 * Wraps a server response holding one photo-upload status bean.
 */
public class AllPhotoUpdateStatuFeed extends Feed {
	public AllPhotoUpdateStatuBean allPhotoUpdateStatuBean;
}
