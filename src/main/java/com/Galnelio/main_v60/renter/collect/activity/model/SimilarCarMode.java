/*
 * Parses a response's carSimilarList array into SimilarCarBean entries in beanList, keeping their
 * order.
 */
package com.Galnelio.main_v60.renter.collect.activity.model;

import com.Galnelio.network.parser.IBaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相似车辆解析类
 */
public class SimilarCarMode extends IBaseParser {
    public List<SimilarCarBean> beanList;

    public SimilarCarMode(String data) {
        super(data);

        // With no parsed response data the constructor returns early and beanList stays null.
        if(resData == null){
            return;
        }
        try {
            if(resData.has("carSimilarList")){
                JSONArray jarry1 = resData.getJSONArray("carSimilarList");
                // beanList is created only for a present, non-empty array, so an absent or empty
                // list also leaves it null.
                if(jarry1 != null && jarry1.length() != 0){
                    beanList = new ArrayList<>();
                    for(int i = 0 ; i < jarry1.length() ; i++){
                        JSONObject temp = (JSONObject)jarry1.get(i);
                        SimilarCarBean item = new SimilarCarBean();
                        SimilarCarBean bean = item.json2Data(temp);
                        beanList.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException ends parsing; entries added before it stay in beanList.
            e.printStackTrace();
        }
    }
}
