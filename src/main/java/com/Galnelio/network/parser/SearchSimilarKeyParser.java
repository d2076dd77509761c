/*
 * Turns a response's keywordList array into a list of strings held in mSimilarKeywordList, filled
 * once in the constructor; debug can append fixed sample entries afterwards.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchSimilarKeyParser extends IBaseParser{
    public ArrayList<String> mSimilarKeywordList = new ArrayList<>();
    public SearchSimilarKeyParser(String resString) {
        super(resString);
        if(resData != null){
            JSONArray keywordArr = JsonUtil.getValueOfJsonArray(resData,"keywordList");
            if(keywordArr != null){
                for(int i =0 ;i< keywordArr.length(); i++){
                    try {
                        // Each element is cast to String; an element of another type throws, is
                        // logged, and only that element is skipped while the loop goes on.
                        mSimilarKeywordList.add((String)keywordArr.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void debug(){

        mSimilarKeywordList.add("我是debug");
        mSimilarKeywordList.add("我是debug我的");
        mSimilarKeywordList.add("我1231231");
        mSimilarKeywordList.add("我asdasda");

    }

}
