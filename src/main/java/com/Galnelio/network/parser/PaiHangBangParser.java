/*
 * Turns a ranking response into a list of items, each with an icon URL and a ranking name, plus a
 * hint text and a jump URL. If the response holds no rankings, the hint text becomes the single
 * item, so the list is empty only when both are missing.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaiHangBangParser extends IBaseParser{

    public List<PaiHangBangItem> mList=new ArrayList<>();
    public String text;
    public  String goUrl;
    public PaiHangBangParser(String string) {
        super(string);

        text=JsonUtil.getValueOfStr(resData,"text");
        goUrl=JsonUtil.getValueOfStr(resData,"goUrl");

        JSONArray itemArray=JsonUtil.getValueOfJsonArray(resData,"carRankingList");
        if(itemArray!=null){
            for(int i=0;i<itemArray.length();i++){
                // Each element is cast to JSONObject on its own. If one fails, the error is
                // printed and that element is skipped, while the others still load in order.
                try {
                    PaiHangBangItem item=new PaiHangBangItem((JSONObject)itemArray.get(i));
                    mList.add(item);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // 没有排行数据时用提示文字作为唯一一项
        if(mList.size()==0&& StringUtil.isNotEmpty(text)){
            // The fallback item has only rankingName set, and its iconUrl stays null.
            PaiHangBangItem item=new PaiHangBangItem(text);
            mList.add(item);
        }
    }

    public static class PaiHangBangItem implements Serializable{

        public String iconUrl;
        public String rankingName;

        /**
         * A null object yields an item with both fields null.
         */
        public PaiHangBangItem(JSONObject jsonObject){
           if(jsonObject!=null){
               iconUrl=JsonUtil.getValueOfStr(jsonObject,"iconUrl");
               rankingName=JsonUtil.getValueOfStr(jsonObject,"rankingName");

           }
        }

        public PaiHangBangItem(String name){
            rankingName=name;
        }
    }
}
