package com.Galnelio.model.bean;

import java.io.Serializable;

import lombok.Setter;

/**
 * Both fields are Strings, so default serialization covers the whole object.
 */
@Setter // AccountResponse fills the fields through setters
public class Steward implements Serializable{
    /**极速取还车管家城市*/
	public String city;
	/**极速取还车管家电话*/
	public String phone;
}
