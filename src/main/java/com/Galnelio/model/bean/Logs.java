/*
 * Plain holder of a month, its amount, and nested map lists.
 */
package com.Galnelio.model.bean;

import java.util.List;
import java.util.Map;

public class Logs {
	public String month;
	public String monthAmt;
	public List<List<Map<String, Object>>> log;// 中文,英文,value

}
