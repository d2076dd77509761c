/*
 * Parses the search-page setup from resData: default hint texts, a list of hot cities and a
 * time-settings object. The constructor fills all three only when resData is non-null. Otherwise
 * mTimeResultVo stays null, while the other two keep their empty defaults. debug overwrites them
 * with fixed sample values.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGuideConfigParser extends IBaseParser {


	public class DefaultSearchTextVo {
		public String addrText ;//": 搜索地址默认文案
		public String brandText ; // 品牌默认品牌文案
		public String timeText ;

		/**
		 * Reads from the nested "defaultSearchTextVo" object, not from json itself.
		 */
		public void init(JSONObject json) {
			JSONObject tmpJsonObj = JsonUtil.getValueOfObject(json, "defaultSearchTextVo");
			addrText = JsonUtil.getValueOfStr(tmpJsonObj,"addrText");
			brandText = JsonUtil.getValueOfStr(tmpJsonObj,"brandText");
			timeText = JsonUtil.getValueOfStr(tmpJsonObj,"timeText");
		}
	}

	/**
	 * A static nested class, so instances need no enclosing parser.
	 */
	public static class HotCity {
		public HotCity(String name, String code) {
			this.name =name;
			this.code =code;
		}

		public HotCity(JSONObject jsonO) {
			//"code":"310100",
			//    	"name":"上海"

			code = JsonUtil.getValueOfStr(jsonO,"code");
			name = JsonUtil.getValueOfStr(jsonO,"name");
		}

		public String code ;//": 热门城市code
		public String name ;//"上海": 热门城市name
	}

	public DefaultSearchTextVo mDefaultSearchTextVo = new DefaultSearchTextVo();
	public ArrayList<HotCity> mHotCityList = new ArrayList<>();
	public FilterConditionBean.stTimeResultVo mTimeResultVo ;

	public SearchGuideConfigParser(String jsonstr) {
		super(jsonstr);

		if (resData != null) {

			mDefaultSearchTextVo.init(resData);

			JSONArray tmp = JsonUtil.getValueOfJsonArray(resData, "hotCityList");
			if (tmp != null) {
				for (int i = 0; i < tmp.length(); i++) {
					try {
						// A non-object entry fails the cast and is skipped, so the list can be
						// shorter than the array.
						JSONObject oneObj = (JSONObject) tmp.get(i);
						mHotCityList.add( new HotCity(oneObj));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// stTimeResultVo reads its own keys from the whole resData.
			mTimeResultVo = new FilterConditionBean.stTimeResultVo(resData) ;

		}
	}

	/**
	 * Leaves addrText as parsed and appends two cities to any already in the list.
	 */
	public void debug(){
		mDefaultSearchTextVo.brandText = "全部品牌ba";
		mDefaultSearchTextVo.timeText = "不限时间";

		mHotCityList.add(new HotCity("上海","310100"));
		mHotCityList.add(new HotCity("南京","320100"));

		mTimeResultVo =  new FilterConditionBean.stTimeResultVo(null) ;
		mTimeResultVo.defRentTime = null;
		mTimeResultVo.defRevertTime = null;
		mTimeResultVo.replyMin = "8";




	}

}
