/*
 * Wraps the owner's car-photo update bean, which starts non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OwerUpdateCarpicBean;

public class OwerUpdateCarpicFeed extends Feed {
	public OwerUpdateCarpicBean updateCarpicBean = new OwerUpdateCarpicBean();
}
