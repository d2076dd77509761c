/*
 * Builds the list of income options offered when a car is returned, plus a notice text. Both
 * constructors route into parseDataObj: one passes the response's data object, and the other
 * passes the "carIncomeResultVO" object nested in a given JSON object and hands null to the
 * superclass. Every parsed option is marked as choosable. isHaveData and isHaveTwoData report on
 * the result afterwards.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnCarIncomeParser extends IBaseParser {

	/**
	 * One selectable income option; both the parser and fackData set isCanChoose to true.
	 */
	public class stIncomeType {
		public String settleTitle;  //收益类型
 		public String settleFlag ; // 标识
		public String expectIncome ;
		public boolean isCanChoose ;
	}
	
	public ArrayList<stIncomeType> mIncomeTypeList = new ArrayList<>();
	public String noticeText ;//: 描述语句
	
	public ReturnCarIncomeParser(String json){
		super(json);
		parseDataObj(resData) ;
	}
	
	/**
	 * Entries that throw are skipped, so the list can be shorter than the array.
	 */
	private void parseDataObj(JSONObject dataObjJSONObject){
		
		/**
		 *  noticeText	描述语句
		 *  returnCarIncomeVOList	返回的收益列表
		 *  settleFlag  	标识
		 *  	settleTitle	收益类型
		 *  	expectIncome	收益金额
		 *  
		 * */

		this.noticeText = JsonUtil.getValueOfStr(dataObjJSONObject, "noticeText");
		JSONArray jsonArr = JsonUtil.getValueOfJsonArray(dataObjJSONObject,	"returnCarIncomeVOList");
			
		if (jsonArr != null) {
			for (int i = 0; i < jsonArr.length(); i++) {
				try {

					JSONObject oneObj = jsonArr.getJSONObject(i);

					stIncomeType oneCarInfo = new stIncomeType();
					oneCarInfo.settleFlag = JsonUtil.getValueOfStr(oneObj, "settleFlag");
					oneCarInfo.settleTitle = JsonUtil.getValueOfStr(oneObj,"settleTitle");
					oneCarInfo.expectIncome = JsonUtil.getValueOfStr(oneObj,"expectIncome");
					oneCarInfo.isCanChoose = true ;
					
					mIncomeTypeList.add(oneCarInfo);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public ReturnCarIncomeParser(JSONObject dataObjJSONObject){
		super(null);
		parseDataObj(JsonUtil.getValueOfObject(dataObjJSONObject, "carIncomeResultVO")) ;
	}

	
	/**
	 * True when there is notice text or at least one option, so a response with text but no
	 * options still counts as having data.
	 */
	public boolean isHaveData(){
		return StringUtil.isNotEmpty(noticeText) || mIncomeTypeList.size() > 0 ;
	}
	
	/**
	 * True only with two or more options.
	 */
	public boolean isHaveTwoData(){
		return mIncomeTypeList.size() > 1 ;
	}

	// 模拟测试数据
	public void fackData() {
		// Fills in fixed sample values and appends two options to whatever the list already holds.
		noticeText = "提示文案,如为了避免纠纷,请主动与租客进行友好协商,有利于再次成单哦....aaa";

		stIncomeType amtData = new stIncomeType();
		amtData.settleFlag = "1";
		amtData.settleTitle="settleTitle_ttttt";
		amtData.expectIncome = "expectIncome_expectIncome";
		amtData.isCanChoose = true ;
		mIncomeTypeList.add(amtData) ;
		
		
		amtData = new stIncomeType();
		amtData.settleFlag = "2";
		amtData.settleTitle="settleTitle_33333";
		amtData.expectIncome = "expectIncome_22222";
		amtData.isCanChoose = true ;
		
		mIncomeTypeList.add(amtData) ;

	}
	
	
}
