/*
 * Parses a response carrying rent and insurance discount details: a top-level title and content
 * plus two optional nested sections. Each section has its own title, floorContent and a list of
 * Discounts built from its discounts array. Both section classes read the same keys in the same
 * way, so a change to that layout has to be made in both.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租金优惠和保险优惠返回的数据
 */
public class V650WeekRentDetailParser extends BaseParser{

    public String title ;
    public String content;
    /**
     * Null when rentDiscountDetail is absent from the response, so callers must check before use;
     * the same holds for insureDiscountDetail.
     */
    public RentDiscountDetail rentDiscountDetail;
    public InsureDiscountDetail insureDiscountDetail;
    public V650WeekRentDetailParser(String jsonstr) {
        super(jsonstr);
        title = JsonUtil.getValueOfStr2(resData,"title");
        content = JsonUtil.getValueOfStr2(resData,"content");
        JSONObject jsObj = JsonUtil.getValueOfObject(resData,"rentDiscountDetail");
        if(jsObj != null){
            rentDiscountDetail = new RentDiscountDetail(jsObj);
        }
        jsObj = JsonUtil.getValueOfObject(resData,"insureDiscountDetail");
        if(jsObj != null){
            insureDiscountDetail = new InsureDiscountDetail(jsObj);
        }
    }

    public class InsureDiscountDetail{
        public String title;
        public String floorContent;
        public List<Discounts> items = new ArrayList<Discounts>();
        public InsureDiscountDetail(JSONObject jsObj){
            title = JsonUtil.getValueOfStr2(jsObj,"title");
            floorContent = JsonUtil.getValueOfStr2(jsObj,"floorContent");
            JSONArray array = JsonUtil.getValueOfJsonArray(jsObj,"discounts");
            // An absent discounts array leaves items empty; a JSONException on one element is
            // logged and skips only that entry.
            if(array != null){
                for (int i = 0 ; i<array.length();i++){
                    try {
                        items.add(new Discounts((JSONObject) array.get(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Mirrors InsureDiscountDetail key for key; both are inner, non-static classes tied to an
     * enclosing parser instance.
     */
    public class RentDiscountDetail{
        public String title;
        public String floorContent;
        public List<Discounts> items = new ArrayList<Discounts>();
        public RentDiscountDetail(JSONObject jsObj){
            title = JsonUtil.getValueOfStr2(jsObj,"title");
            floorContent = JsonUtil.getValueOfStr2(jsObj,"floorContent");
            JSONArray array = JsonUtil.getValueOfJsonArray(jsObj,"discounts");
            if(array != null){
                for (int i = 0 ; i<array.length();i++){
                    try {
                        items.add(new Discounts((JSONObject) array.get(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shared by both sections, so a discount entry has the same three fields whether it is for
     * rent or insurance.
     */
    public class Discounts{
        public String itemName;
        public String discount;
        public String useCondition;
        public Discounts (JSONObject jsObj){
            // A null object leaves all three fields null instead of throwing.
            if(jsObj != null){
                itemName = JsonUtil.getValueOfStr2(jsObj,"itemName");
                discount = JsonUtil.getValueOfStr2(jsObj,"discount");
                useCondition = JsonUtil.getValueOfStr2(jsObj,"useCondition");
            }
        }
    }
}
