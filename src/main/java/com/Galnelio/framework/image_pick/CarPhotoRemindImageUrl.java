/*
 * Declares a photo reminder type enum whose only constant is NONE.
 */
package com.Galnelio.framework.image_pick;

public class CarPhotoRemindImageUrl {
	public enum stPhotoRemindType {
		NONE,
	}

}
