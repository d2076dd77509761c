package com.Galnelio.sortlistview;

/**
 * One sortable row: a name, its id (a brand id or a city code) and the letters it is sorted and
 * grouped under.
 */
public class SortModel {

	private String name;
	private String brandId;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
