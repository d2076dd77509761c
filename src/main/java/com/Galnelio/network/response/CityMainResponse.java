/*
 * Parses the city's main page: banners, scenes and special scenes each become a list of beans on
 * the feed, followed by the city's own fields. Each list is replaced with a new empty one before
 * it is filled, and a null array leaves it empty. This runs after the base response fields are
 * parsed from the same string, and it logs rather than throws on failure.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CityMainFeed;
import com.Galnelio.model.bean.Banner;
import com.Galnelio.model.bean.Scene;
import com.Galnelio.model.bean.SceneSpecial;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 商圈列表接口解析
 */
public class CityMainResponse extends AbsBaseResponse {
	public String TAG = "CityMainResponse";

	public CityMainFeed parseResponse(CityMainFeed feed, String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}

	private CityMainFeed parseLocalResponse(CityMainFeed feed, String str) {
		try {
			JSONTokener jsonTokener = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JSONObject dataArr = JsonUtil.getValueOfObject(jsonObject, "data");
			
			JSONArray bannerList = JsonUtil.getValueOfJsonArray(dataArr, "bannerList");
			JSONArray sceneList = JsonUtil.getValueOfJsonArray(dataArr, "sceneList");
			JSONArray specialScene = JsonUtil.getValueOfJsonArray(dataArr, "specialSceneList");

			//banner list
			feed.bannerArrayList = new ArrayList<Banner>();
			// The list is assigned to the feed before the loop, so a failure inside leaves a
			// partial list on the feed and skips every later section.
			if(bannerList != null){
				for(int i=0; i<bannerList.length(); i++){
					// getJSONObject(i) throws for a non-object element, which ends the whole parse
					// at that point.
					JSONObject bObject = bannerList.getJSONObject(i);
					Banner banner = new Banner();
					banner.title = JsonUtil.getValueOfStr(bObject, "title");
					banner.bannerId = JsonUtil.getValueOfStr(bObject, "bannerId");
					banner.imageUrl = JsonUtil.getValueOfStr(bObject, "imageUrl");
					banner.redirectUrl = JsonUtil.getValueOfStr(bObject, "redirectUrl");
					
					banner.urlType = JsonUtil.getValueOfStr2(bObject, "urlType");
					banner.appFlag = JsonUtil.getValueOfStr2(bObject, "appFlag");
					// appParameter is kept as a raw JSONObject rather than parsed into fields.
					banner.appParameter = JsonUtil.getValueOfObject(bObject, "appParameter");
					
					feed.bannerArrayList.add(banner);
				}
			}

			//sceneList
			feed.sceneArrayList = new ArrayList<Scene>();
			if(sceneList != null){
				for(int i=0; i<sceneList.length(); i++){
					JSONObject sObject = sceneList.getJSONObject(i);
					Scene scene = new Scene();
					scene.description = JsonUtil.getValueOfStr(sObject, "description");
					scene.imageUrl = JsonUtil.getValueOfStr(sObject, "imageUrl");
					scene.sceneCode = JsonUtil.getValueOfStr(sObject, "sceneCode");
					scene.sceneName = JsonUtil.getValueOfStr(sObject, "sceneName");
					scene.tag = JsonUtil.getValueOfStr(sObject, "tag");
					// Flags such as isShowSelector and isShowFree are stored as strings, not
					// booleans.
					scene.isShowSelector = JsonUtil.getValueOfStr(sObject, "isShowSelector");	
					scene.urlType = JsonUtil.getValueOfStr(sObject, "urlType");
					scene.redirectUrl = JsonUtil.getValueOfStr(sObject, "redirectUrl");
					scene.isShowFree = JsonUtil.getValueOfStr(sObject, "isShowFree");
					
					scene.appFlag = JsonUtil.getValueOfStr2(sObject, "appFlag");
					// As with banners, appParameter stays an unparsed JSONObject.
					scene.appParameter = JsonUtil.getValueOfObject(sObject, "appParameter");
					
					feed.sceneArrayList.add(scene);
				}
			}

			//specialScene
			feed.sceneSpecialsList = new ArrayList<SceneSpecial>();
			if(specialScene != null){
				for(int i=0; i<specialScene.length(); i++){
					JSONObject specialScObject = specialScene.getJSONObject(i);
					SceneSpecial scSpecial = new SceneSpecial();
					scSpecial.sceneName = JsonUtil.getValueOfStr(specialScObject, "sceneName");
					scSpecial.sceneCode = JsonUtil.getValueOfStr(specialScObject, "sceneCode"); 
					scSpecial.isShowChange = JsonUtil.getValueOfStr(specialScObject, "isShowChange");	
					scSpecial.isShowFree = JsonUtil.getValueOfStr(specialScObject, "isShowFree");	
					scSpecial.isExpensive = JsonUtil.getValueOfStr(specialScObject, "isExpensive");	

					feed.sceneSpecialsList.add(scSpecial);
				}
			}

			// City fields are read last, so an exception in any list loop leaves them as they were
			// before this call.
			feed.cityBgUrl = JsonUtil.getValueOfStr(dataArr, "cityBgUrl");
			feed.cityCode = JsonUtil.getValueOfStr(dataArr, "cityCode");
			feed.cityDescription = JsonUtil.getValueOfStr(dataArr, "cityDescription");
			feed.cityName = JsonUtil.getValueOfStr(dataArr, "cityName");
			feed.rentButtonFlag = JsonUtil.getValueOfStr(dataArr, "rentButtonFlag");
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
