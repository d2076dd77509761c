/*
 * Parses the card list response into beans. json2Data reads totalNumber and cardList from the
 * parsed data object, builds one CardBean per array entry, and returns itself so creation and
 * parsing chain.
 */
package com.Galnelio.main_v60.app_setting.card_manage;

import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardManageBean {
  public List<CardBean> cardList;
  public String totalNumber;

  public CardManageBean json2Data(String result) {
    // An empty string skips parsing and leaves every field null.
    if (!result.isEmpty()) {
      BaseParser parser = new BaseParser(result);
      JSONObject jData = parser.resData;
      totalNumber = JsonUtil.getValueOfStr(jData, "totalNumber");
      JSONArray array = JsonUtil.getValueOfJsonArray(jData, "cardList");
      // cardList is created only for a non-empty array, so zero cards yield null rather than an
      // empty list.
      if (array != null && array.length() > 0) {
        cardList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
          // A null element still becomes a CardBean with all fields null, because
          // CardBean.json2Data skips a null object.
          JSONObject obj = JsonUtil.getValueOfObject(array, i);
          cardList.add(new CardBean().json2Data(obj));
        }
      }
    }
    return this;
  }

  public static class CardBean {
    public String id;
    public String cardNumber;
    public String bankName;
    public String bankIconUrl;

    public CardBean json2Data(JSONObject obj) {
      if (obj != null) {
        id = JsonUtil.getValueOfStr(obj, "id");
        cardNumber = JsonUtil.getValueOfStr(obj, "cardNumber");
        bankName = JsonUtil.getValueOfStr(obj, "bankName");
        bankIconUrl = JsonUtil.getValueOfStr(obj, "bankIconUrl");
      }
      return this;
    }
  }
}
