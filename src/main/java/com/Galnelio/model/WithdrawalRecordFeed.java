/*
 * Holds a withdrawal list and a count string; the list is null until assigned.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.WithdrawalRecord;

import java.util.ArrayList;

/**
 * 提现记录
 */
public class WithdrawalRecordFeed extends Feed {

	public ArrayList<WithdrawalRecord> withdrawalArrayList;// 提现列表
	
	public String count;// 提现总数量
	
}
