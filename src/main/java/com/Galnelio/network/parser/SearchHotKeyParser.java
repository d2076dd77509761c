/*
 * Parses the home-page hot search keywords: searchTip, and each object of hotSearchDetailList as a
 * stKeyword, with entries that fail to parse skipped. Nothing is read when resData is null, which
 * leaves searchTip null and the list empty.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *获取有关首页的热门 搜索关键字 
 * 取结果的resData 中的
 *   searchTip
 *   hotSearchDetailList[]
 */
public class SearchHotKeyParser extends IBaseParser {

	/**
	 * A static nested class, so entries can be built directly, either from three strings or from a
	 * JSON object.
	 */
	public static class stKeyword {
		public stKeyword(String kw , String des, String img){
			this.keyWord = kw ;
			this.sugDesc = des ;
			this.sugLogImagePath = img ;
		}
		public stKeyword(JSONObject jsonO) {
			keyWord = JsonUtil.getValueOfStr2(jsonO,"keyWord");
			sugDesc = JsonUtil.getValueOfStr2(jsonO,"sugDesc");
			sugLogImagePath = JsonUtil.getValueOfStr2(jsonO,"sugLogImagePath");
		}

		public String keyWord;
		public String sugDesc;
		public String sugLogImagePath;
	}

	public ArrayList<stKeyword> mHotKeywordList = new ArrayList<>();
	public String searchTip ;

	public SearchHotKeyParser(String jsonstr) {
		super(jsonstr);

		if (resData != null) {
			searchTip = JsonUtil.getValueOfStr2(resData, "searchTip");

 			JSONArray tmp = JsonUtil.getValueOfJsonArray(resData, "hotSearchDetailList");
			if (tmp != null) {
				for (int i = 0; i < tmp.length(); i++) {
					try {
						// A non-object entry fails the cast and is skipped, so the list can be
						// shorter than the array.
						JSONObject oneObj = (JSONObject) tmp.get(i);
						mHotKeywordList.add( new stKeyword(oneObj));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void debug(){
		return  ;
	}
}
