/*
 * Builds a holiday-rental tip from JSON in its constructors: top and bottom titles, plus a
 * RentSuggestVo holding its own titles and a list of RentSuggestDetailBean entries (day title,
 * button name, suggested day count). The outer constructor drives the chain: it creates a
 * RentSuggestVo, which creates one bean per array element. The nested classes are inner, so they
 * are created through the enclosing HolidayRentSearchTipVo.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolidayRentSearchTipVo implements Serializable {

    public String topTitle;
    public String bottomTitle;
    public RentSuggestVo rentSuggestVo;

    public class RentSuggestDetailBean implements Serializable {
        public String rentDayTitle;
        public String buttonName;
        public int suggestRentDay;

        public RentSuggestDetailBean(JSONObject json) {
            rentDayTitle = JsonUtil.getValueOfStr2(json, "rentDayTitle");
            buttonName = JsonUtil.getValueOfStr2(json, "buttonName");
            // suggestRentDay arrives as a string and is converted with StringUtil.parseToInt
            // rather than read as an int.
            suggestRentDay = StringUtil.parseToInt(JsonUtil.getValueOfStr2(json, "suggestRentDay"));
        }
    }

    public class RentSuggestVo implements Serializable {
        public String topTitle;
        public String bottomTitle;
        public List<RentSuggestDetailBean> rentSuggestDetailList = new ArrayList<>();

        public RentSuggestVo(JSONObject json) {
            topTitle = JsonUtil.getValueOfStr2(json, "topTitle");
            bottomTitle = JsonUtil.getValueOfStr2(json, "bottomTitle");

            JSONArray rentSuggestDetailsArray = JsonUtil.getValueOfJsonArray(json, "rentSuggestDetailList");
            if (rentSuggestDetailsArray != null) {
                for (int i = 0; i < rentSuggestDetailsArray.length(); i++) {
                    try {
                        // An element that is not a JSONObject fails the cast; the exception is
                        // caught, that element is skipped and the loop continues.
                        rentSuggestDetailList.add(new RentSuggestDetailBean((JSONObject) rentSuggestDetailsArray.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public HolidayRentSearchTipVo(JSONObject json) {
        if (json != null) {
            topTitle = JsonUtil.getValueOfStr2(json, "topTitle");
            bottomTitle = JsonUtil.getValueOfStr2(json, "bottomTitle");
            // rentSuggestVo is created whenever json is non-null, whether or not the
            // "rentSuggestVo" key is present. With a null json every field stays null.
            rentSuggestVo = new RentSuggestVo(JsonUtil.getValueOfObject(json, "rentSuggestVo"));
        }
    }
}
