/*
 * Turns a car configuration response into four lists of display items, each with its own "view
 * all" link. The constructor first reads the four link strings from resData. It then fetches each
 * of the four arrays and passes it to initArray, which appends one ConfigInfoItem per element to
 * the matching list. The lists are created empty when declared and are only ever appended to. They
 * are therefore never null, and callers can iterate them even when the response lacks an array.
 */
package com.Galnelio.carinfo_v669.bean;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentCarInfoOfConfigBean extends IBaseParser {
	public List<ConfigInfoItem> basicConfigInfoList = new ArrayList<>();// "basicConfigInfoList":[], //基本配置
	public List<ConfigInfoItem> drivingConfigInfoList = new ArrayList<>();// drivingConfigInfoList:[],//驾驶功能
	public List<ConfigInfoItem> advancedFeaturesConfigList = new ArrayList<>();// advancedFeaturesConfigList:[],//高级配置
	public List<ConfigInfoItem> featuresConfigInfoList  = new ArrayList<>();// featuresConfigInfoList:[],//车身特点
	public String carAllConfigUrl;// carAllConfigUrl:"http‘://www.sina.com/abc.html",//查看基本详细配置的跳转地址
	public String carDrivingConfigUrl;//"carDrivingConfigUrl":"http://www.sina.com/abc.html", //驾驶功能查看全部
	public String carAdvancedFeaturesConfigUrl;//"carAdvancedFeaturesConfigUrl": "http://www.sina.com/abc.html",//高级配置查看全部
	public String carFeaturesConfigUrl;//	"carFeaturesConfigUrl": "http://www.sina.com/abc.html", //车身特点查看全部
	
	public RentCarInfoOfConfigBean(String data){
		super(data);
		
		carAllConfigUrl = JsonUtil.getValueOfStr2(resData, "carAllConfigUrl");
		carDrivingConfigUrl = JsonUtil.getValueOfStr2(resData, "carDrivingConfigUrl");
		carAdvancedFeaturesConfigUrl = JsonUtil.getValueOfStr2(resData, "carAdvancedFeaturesConfigUrl");
		carFeaturesConfigUrl = JsonUtil.getValueOfStr2(resData, "carFeaturesConfigUrl");

		JSONArray ary;
		ary = JsonUtil.getValueOfJsonArray(resData, "basicConfigInfoList");
		initArray(basicConfigInfoList,ary);
		
		ary = JsonUtil.getValueOfJsonArray(resData, "drivingConfigInfoList");
		initArray(drivingConfigInfoList,ary);
		
		ary = JsonUtil.getValueOfJsonArray(resData, "advancedFeaturesConfigList");
		initArray(advancedFeaturesConfigList,ary);
		
		ary = JsonUtil.getValueOfJsonArray(resData, "featuresConfigInfoList");
		initArray(featuresConfigInfoList,ary);
	}
	
	/**
	 * Leaves dst unchanged when src is null. Each element is cast to JSONObject inside its own
	 * try, so an element that is not an object, or that fails to read, is printed and skipped
	 * while later elements still load. For example, three elements with a bad second one yield two
	 * items, in response order.
	 */
	private void initArray(List<ConfigInfoItem> dst,JSONArray src){
		if (src!=null){
			for (int i = 0; i < src.length(); i++) {
				try{
					dst.add(new ConfigInfoItem((JSONObject) src.get(i)));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	
	}
	
	/**
	 * This is an inner, non-static class, so it can only be created with an enclosing bean
	 * instance, as initArray does.
	 */
	public class  ConfigInfoItem{
		public String itemTitle;//"itemTitle":"状态", //配置项标题
		public String itemContent;//itemContent:"送给电视机饿死鬼都过年关键看风景", //配置项内容
		public String iconUrl;//"iconUrl": "http://www.sina.com/abc.html"， //标签的图标地址
		public String darkModeIconUrl;// darkModeIconUrl:"www.sina.com/iconUrl" // 图片地址
		
		public ConfigInfoItem(JSONObject owner){
			itemTitle  = JsonUtil.getValueOfStr2(owner, "itemTitle");
			itemContent = JsonUtil.getValueOfStr2(owner, "itemContent");
			iconUrl  = JsonUtil.getValueOfStr2(owner, "iconUrl");
			darkModeIconUrl = JsonUtil.getValueOfStr2(owner, "darkModeIconUrl");

		}
	}
	
}
