/*
 * Parses the payment settings response into a switch string and a list of payment methods, each
 * with an id, title, code and icon address.
 */
package com.Galnelio.main_v60.app_setting.pay_setting;

import android.text.TextUtils;

import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySettingBean {
    public String paySwitch;

    public List<PayWay> payWayList;

    public PaySettingBean json2Data(String js) {
        // An empty response leaves both fields null. The list also stays null when paywayList is
        // absent or empty, and in that case the activity skips rebuilding the rows.
        if (!js.isEmpty()) {
            JSONObject json = new BaseParser(js).resData;
            paySwitch = JsonUtil.getValueOfStr(json, "paySwitch");
            JSONArray valueOfJsonArray = JsonUtil.getValueOfJsonArray(json, "paywayList");
            if (valueOfJsonArray != null && valueOfJsonArray.length() > 0) {
                payWayList = new ArrayList<PayWay>();
                for (int i = 0; i < valueOfJsonArray.length(); i++) {
                    try {
                        JSONObject object = valueOfJsonArray.getJSONObject(i);
                        payWayList.add(new PayWay().json2Data(object));
                    } catch (JSONException e) {
                        // A bad entry is logged and skipped, so the list can be shorter than the
                        // array.
                        e.printStackTrace();
                    }
                }
            }
        }
        return this;
    }

    public static class PayWay {
        public String id;
        public String title;
        public String code;
        public String iconUrl;

        /**
         * Not parsed from JSON; the activity sets it from the switch.
         */
        boolean canMove;

        /**
         * 显示箭头
         */
        boolean showArrow() {
            return TextUtils.equals("02", code);
        }

        PayWay json2Data(JSONObject json) {
            if (json != null) {
                id = JsonUtil.getValueOfStr(json, "id");
                title = JsonUtil.getValueOfStr(json, "title");
                code = JsonUtil.getValueOfStr(json, "code");
                iconUrl = JsonUtil.getValueOfStr(json, "iconUrl");
            }
            return this;
        }
    }
}
