/*
 * Reads a pre-order insurance offer into title texts, a description, button label, amount,
 * insurance key, and a list of service description strings. The fields are filled only when the
 * base parser produced resData. The description list keeps the JSON array order.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PreOrderInsuranceParser extends IBaseParser{

    public String title;
    public String subTitle;
    public String titleSpecial;
    public String callTitle;
    public String callTitleSpecial;

    public String moreDesc;
    public String buttonName;
    public String amt;
    public String insuranceKey;
    public List<String> serviceDescList =new ArrayList<>();

    public PreOrderInsuranceParser(String string) {
        super(string);

        // When resData is null, every field stays null and serviceDescList stays empty.
        if(resData!=null) {
            title = JsonUtil.getValueOfStr2(resData, "title");
            subTitle = JsonUtil.getValueOfStr2(resData, "subTitle");
            titleSpecial = JsonUtil.getValueOfStr2(resData, "titleSpecial");
            callTitle = JsonUtil.getValueOfStr2(resData, "callTitle");
            callTitleSpecial = JsonUtil.getValueOfStr2(resData, "callTitleSpecial");
            moreDesc = JsonUtil.getValueOfStr2(resData, "moreDesc");
            buttonName = JsonUtil.getValueOfStr(resData, "buttonName");
            amt = JsonUtil.getValueOfStr(resData, "amt");
            insuranceKey = JsonUtil.getValueOfStr(resData, "insuranceKey");
            JSONArray itemArray = JsonUtil.getValueOfJsonArray(resData, "serviceDescList");
            if (itemArray != null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    try {
                        // Each array element is cast to String. Only a JSONException from get is
                        // caught and printed, and that entry is skipped so later entries still
                        // load.
                        String info = (String) itemArray.get(i);
                        serviceDescList.add(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
