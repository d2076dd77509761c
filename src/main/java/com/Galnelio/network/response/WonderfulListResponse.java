/*
 * Parses the highlights list reply into a WonderfulFeed. After the base fields, each element of
 * data.choiceList is copied into a Wonderful bean and appended to the feed's wonderfulArrayList.
 * Some JSON keys map to differently named fields: apprCount goes to wonderfulPraise, evalCount to
 * wonderfulComment, and remark to wonderfulIntro.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.WonderfulFeed;
import com.Galnelio.model.bean.Wonderful;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 精彩列表 response
 */
public class WonderfulListResponse extends AbsBaseResponse {
    public String TAG = "WonderfulListResponse";

    public WonderfulFeed parseResponse(WonderfulFeed wonderFeed, String response) {
        super.parseBaseResponse(wonderFeed, response);
        return parseLocalResponse(wonderFeed, response);
    }

    private WonderfulFeed parseLocalResponse(WonderfulFeed wonderFeed, String response) {
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
            // getJSONObject and getJSONArray throw when "data" or "choiceList" is absent. The
            // catch below logs it, and the feed comes back with no new items.
            JSONObject dateJsonObject = jsonObject.getJSONObject("data");
            JSONArray wonderfulJA = dateJsonObject.getJSONArray("choiceList");

            for (int i = 0; i < wonderfulJA.length(); i++) {
                JSONObject wonderfulJO = wonderfulJA.getJSONObject(i);
                Wonderful wonder = new Wonderful();
                wonder.wonderfulStatus = JsonUtil.getValueOfStr(wonderfulJO,"activityStatus");
                wonder.wonderfulStatusTxt = JsonUtil.getValueOfStr(wonderfulJO,"activityStatusTxt");
                wonder.wonderfulPraise= JsonUtil.getValueOfStr(wonderfulJO,"apprCount");
                wonder.wonderfulBrowse = JsonUtil.getValueOfStr(wonderfulJO,"browseCount");
                wonder.wonderfulCarPic = JsonUtil.getValueOfStr(wonderfulJO,"carPic");
                wonder.wonderfulComment = JsonUtil.getValueOfStr(wonderfulJO,"evalCount");
                wonder.wonderfulId = JsonUtil.getValueOfStr(wonderfulJO,"id");
                wonder.wonderfulIntro = JsonUtil.getValueOfStr(wonderfulJO,"remark");
                wonder.wonderfulTitle = JsonUtil.getValueOfStr(wonderfulJO,"title");
                wonder.wonderfulRedirectUrl = JsonUtil.getValueOfStr(wonderfulJO,"redirectUrl");
                wonder.wonderfulTemplateUrl = JsonUtil.getValueOfStr(wonderfulJO,"templateUrl");
                wonder.wonderfulisExternLink = JsonUtil.getValueOfStr(wonderfulJO,"isExternLink");
                wonder.wonderfulisShowNaviBar = JsonUtil.getValueOfStr(wonderfulJO,"isShowNaviBar");
                // Items are appended, not replaced, and the list is not created here, so the feed
                // must arrive with one. Parsing twice into the same feed duplicates entries, and a
                // failure partway keeps the items already added.
                wonderFeed.wonderfulArrayList.add(wonder);
            }
        } catch (Exception e) {
            MyLog.d(TAG, e.toString());
        }
        return wonderFeed;
    }
}
