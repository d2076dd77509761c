/*
 * Wraps the payment bean, which starts non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.GoPayBean;

import java.io.Serializable;

public class GoPayFeed extends Feed implements Serializable{
	public GoPayBean goPayBean = new GoPayBean();
}
