/*
 * Caches two kinds of server response per city in MMKV and serves them from the cache while
 * refreshing it. Each getter parses the response last stored for the chosen city, then starts a
 * new request whose result is stored for the next call. A first call for a city therefore parses
 * null. Hot search keys and AI mode banners use separate MMKV instances named HotSearchData and
 * HotSearchData_aiMode.
 */
package com.Galnelio.global_data;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.SearchAiModeParser;
import com.Galnelio.network.parser.SearchHotKeyParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类: HotSearchData
 *
 * 功 能：热门搜索关键字服务数据
 *
 */
public class HotSearchData {

    private final String KEY_HOT_SEARCH = "HotSearchData";
    private final String KEY_AI_MODE = KEY_HOT_SEARCH + "_aiMode";
    private static HotSearchData mHotSearchData;

    public static HotSearchData getInstance() {
        if (mHotSearchData == null) {
            mHotSearchData = new HotSearchData();
        }
        return mHotSearchData;
    }

    public void syncDataFromService() {
        syncHostCitys();
    }

    /**
     * Requests v62/v626/getHotSearchkey with the chosen city code and stores the raw response
     * under "resp_" plus that code, such as "resp_c1". The code is read once before the request,
     * so a reply is filed under the city it was asked for even if the choice changes meanwhile.
     * Errors and reload taps are ignored, leaving the previous cache in place.
     */
    private void syncHostCitys() {
        AutoHttpService http = new AutoHttpService(null, GalnelioApplication.getAppContext());
        List<String> cookie = new ArrayList<String>();
        cookie.add("all");
        HashMap<String, Object> params = new HashMap<String, Object>();
        String cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
        params.put("cityCode", cityCode);
        http.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v62" + "/" + "v626/getHotSearchkey", params, false, cookie, new HttpReqCallback() {

            @Override
            public void onResponse(String response) {
                // Stored as received, with no success check; parsing happens only in the getter.
                MMKVutils.getInstance(KEY_HOT_SEARCH).setStringValue("resp_" + cityCode, response);
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }

        });

    }


    /**
     * Same pattern for v65/v651/aiCar/inside/banner, keyed by city and scene, such as "resp_c1_s1"
     * for city c1 and scene s1.
     */
    public void syncAiModeData( String sceneCode) {
        AutoHttpService http = new AutoHttpService(null, GalnelioApplication.getAppContext());
        List<String> cookie = new ArrayList<String>();
        cookie.add("all");
        HashMap<String, Object> params = new HashMap<String, Object>();
        String cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
        params.put("cityCode", cityCode);
        params.put("sceneCode", sceneCode);
        http.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65" + "/" + "v651/aiCar/inside/banner", params, false, cookie, new HttpReqCallback() {

            @Override
            public void onResponse(String response) {
                MMKVutils.getInstance(KEY_AI_MODE).setStringValue("resp_" + cityCode + "_" + sceneCode, response);
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }

        });

    }

    SearchHotKeyParser mSearchHotKeyParser;

    public SearchHotKeyParser getHotSearchData() {

        String searchValue = MMKVutils.getInstance(KEY_HOT_SEARCH).getStringValue("resp_" + AppMMkvData.getUserMMKV().getChooseCityCode(), null);
        SearchHotKeyParser parser = new SearchHotKeyParser(searchValue);
        // The refresh starts after the read, so this call returns the data cached by an earlier
        // sync.
        syncHostCitys();
        return parser;
    }

    public SearchAiModeParser getAiModeData(String sceneCode) {

        String searchValue = MMKVutils.getInstance(KEY_AI_MODE).getStringValue("resp_" + AppMMkvData.getUserMMKV().getChooseCityCode() + "_" + sceneCode, null);
        SearchAiModeParser parser = new SearchAiModeParser(searchValue);
        // As with hot search keys, the banner response arriving from this request is seen only by
        // the next call for the same city and scene.
        syncAiModeData(sceneCode);
        return parser;
    }
}
