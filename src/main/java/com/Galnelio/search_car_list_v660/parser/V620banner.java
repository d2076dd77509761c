/*
 * Parses a banner block: a showIndex and a list of Banner items, each with a link and an image
 * path. init reads the index and then hands the "bannerList" array to bannerListInit, which can
 * also be called on its own.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V620banner implements Serializable {

    /**
     * Stays -1 when init receives null; otherwise it takes whatever getValueOfInt returns.
     */
    public  int showIndex = -1;
    public  List<Banner> bannerList = new ArrayList<>();

    public class Banner implements Serializable
    {
        public Banner(JSONObject itemJson) {
            // A null item leaves goUrl and imagePath null.
            if (itemJson != null)
            {
                goUrl = JsonUtil.getValueOfStr2(itemJson, "goUrl");
                imagePath = JsonUtil.getValueOfStr2(itemJson, "imagePath");
            }
        }
        public String goUrl;
        public String imagePath;
    }

    public void init(JSONObject Json)
    {
        if (Json != null)
        {
            showIndex = JsonUtil.getValueOfInt(Json,"showIndex");
            JSONArray jsonArray = JsonUtil.getValueOfJsonArray(Json, "bannerList");
            bannerListInit(jsonArray);
        }
    }
    /**
     * Appends without clearing, so repeated calls accumulate entries. Only a JSONException from an
     * element is caught, and that element is skipped.
     */
    public void bannerListInit(JSONArray mJsonArray)
    {
        //banner列表
        if (mJsonArray != null && mJsonArray.length() > 0)
        {
            for(int i = 0; i < mJsonArray.length(); i++)
            {
                try{
                    JSONObject itemJson = mJsonArray.getJSONObject(i);
                    Banner itemModel = new Banner(itemJson);
                    bannerList.add(itemModel);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
