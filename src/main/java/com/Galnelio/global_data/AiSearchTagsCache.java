/*
 * Fetches the tag list for the currently chosen city from a remote endpoint and keeps the raw
 * response text in a key-value store, with one entry per city, so later reads need no network
 * call. syncAiSearchTags sends a GET request with the city code and user token, and its success
 * callback writes the body under "resp_" plus that city code. readAiSearchTags reads the entry for
 * whichever city is chosen at read time. Both methods lock on the same string constant, so a write
 * and a read never overlap.
 */
package com.Galnelio.global_data;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.main_v60.GalnelioApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiSearchTagsCache {


  private static final String KEY_AiSearchTags = "AiSearchTags";


  public static void syncAiSearchTags() {

    AutoHttpService apiService = new AutoHttpService(null, GalnelioApplication.getAppContext());
    List tags = new ArrayList();
    tags.add("all");

    HashMap<String, Object> map = new HashMap<>();
    // The city code is captured once, before the request, so the response is stored under the city
    // it was requested for even if the chosen city changes before the callback runs.
    final String cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
    map.put("cityCode", cityCode);
    map.put("token", UserMMKV.getInstance().getToken());
    apiService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
            "v65/v651/aiCar/tags/search",
        map,
        false,
        tags,
        new HttpReqCallback() {
          @Override
          public void onResponse(String s) {

            synchronized (KEY_AiSearchTags) {
              MMKVutils.getInstance(KEY_AiSearchTags).setStringValue("resp_" + cityCode, s);
            }

          }

          // A failed request leaves any previously stored response for that city in place.
          @Override
          public void onErrorResponse() {

          }

          @Override
          public void onReLoadBtnClick() {

          }
        });
  }

  public static String readAiSearchTags() {
    synchronized (KEY_AiSearchTags) {
      // Returns an empty string when no response has been stored yet for the current city, for
      // example when a new city is chosen before a sync for it completes.
      return MMKVutils.getInstance(KEY_AiSearchTags).getStringValue("resp_" + AppMMkvData.getUserMMKV().getChooseCityCode(), "");
    }
  }
}
