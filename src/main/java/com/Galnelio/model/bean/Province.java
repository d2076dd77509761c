/*
 * Wraps a province name; toString yields "null" when the name is null.
 */
package com.Galnelio.model.bean;

public class Province {
	public String province;

	public Province(String province){
		this.province = province;
	}
	
	
	@Override
	public String toString() {
		return String.valueOf(this.province);
	}
}
