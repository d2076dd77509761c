/*
 * Fetches the basic configuration and spreads it into local stores. The city list is saved when
 * the server flags a refresh. The official contact title, content, version and up to four phone
 * numbers are written into static Consts fields. When the contact version differs from the one
 * saved in SPHelp, the new version is saved and the related flag and timer are reset. Any parse
 * exception stops processing at that point, so values after the failing key keep their old
 * contents.
 */
package com.Galnelio.main_v60.sub_main;

import com.Galnelio.city_sel.CityListConfig;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.Consts;
import com.Galnelio.utils.SPHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 负责城市版本获取，地点更新,官方电话
public class AppConfigTool{
    private AppMainActivity mActivity;
    private AutoHttpService mAutoHttpService;

    public AppConfigTool(AppMainActivity mActivity, AutoHttpService mAutoHttpService) {
        this.mActivity = mActivity;
        this.mAutoHttpService = mAutoHttpService;
    }

    public void syncConfigInfo() {
        HashMap<String,Object> params = new HashMap<String,Object>();
        // The stored city-list version is sent as confVer; the reply's refresh field decides
        // whether the list is replaced.
        params.put("confVer", CityListConfig.getInstance().readVersion());
        params.put("platform", "Android");

        List<String> encryptKeys = new ArrayList<String>();
        encryptKeys.add("all");

        // Kept so the reload callback inside the anonymous class can call syncConfigInfo on this
        // instance.
        AppConfigTool self = this;
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v30/basicConf", params, false, encryptKeys, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try{
                    BaseParser baseFeed = new BaseParser(response);
                    if(!baseFeed.isSucessed()) return;

                    // Only the exact string "1" counts as a refresh, and then the whole response
                    // body is saved, not just resData.
                    boolean upd = JsonUtil.getValueOfStr2(baseFeed.resData, "refresh" ).equals("1");
                    if(upd){
                        CityListConfig.getInstance().saveNewData(response);
                    }

                    JSONObject tmpData = baseFeed.resData.getJSONObject("configData");
                    JSONObject data = tmpData.getJSONObject("communicationInfo");

                    Consts.OFFICAL_NUMBER_TITLE = JsonUtil.getValueOfStr(data, "title");
                    Consts.OFFICAL_NUMBER_CONTENT = JsonUtil.getValueOfStr(data, "content");
                    Consts.OFFICAL_NUMBER_VERSION = JsonUtil.getValueOfStr(data, "commVersion");

                    JSONArray array = JsonUtil.getValueOfJsonArray(data, "phoneList");
                    // Caps copies at four; for example, six phones fill indexes 0 to 3, while two
                    // phones fill 0 and 1 and leave indexes 2 and 3 with their earlier values.
                    int maxIndex = Math.min(4, array.length());
                    for(int i = 0; i < maxIndex; ++i){
                        JSONObject tmpObj = (JSONObject) array.get(i);
                        Consts.AUTO_OFFICAL_NUMBER[i] = JsonUtil.getValueOfStr(tmpObj, "phone");
                    }

                    String reocrdTag = SPHelp.getInstance().getStringValue("auto_offical_version");
                    // Only a changed commVersion resets the flag and timer, so repeated syncs with
                    // the same version leave both as stored.
                    boolean clearTime = !Consts.OFFICAL_NUMBER_VERSION.equals(reocrdTag);
                    if(clearTime){
                        SPHelp.getInstance().setStirngValue("auto_offical_version", Consts.OFFICAL_NUMBER_VERSION);
                        SPHelp.getInstance().setBooleanValue("auto_offical_number", true);
                        SPHelp.getInstance().setIntValue("auto_offical_timer", 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button retries the whole request, reading the city-list version
                // again.
                self.syncConfigInfo();
            }

            @Override
            public void onErrorResponse() {

            }
        });
    }
}
