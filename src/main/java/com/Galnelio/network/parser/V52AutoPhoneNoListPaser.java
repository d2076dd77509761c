/*
 * Reads phoneNoInfoList into a list of name and phone number pairs, one stPhoneMsg per array
 * element, all done in the constructor.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 获取自动化测试手机号列表
 */
public class V52AutoPhoneNoListPaser extends IBaseParser{

    public ArrayList<stPhoneMsg> phoneNolist = new ArrayList<>();

    public V52AutoPhoneNoListPaser(String resString){
        super(resString);

        try {
            // getJSONArray throws when the key is missing, so the catch, not the null check,
            // handles that case; a failing element ends the loop and keeps the earlier entries.
            JSONArray array = resData.getJSONArray("phoneNoInfoList");
            if(array != null){
                for (int i=0; i<array.length(); i++){
                    JSONObject object = array.getJSONObject(i);
                    phoneNolist.add(new stPhoneMsg(object));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static class stPhoneMsg{
        public String name;
        public String phoneNo;
        public stPhoneMsg(JSONObject object){
            if(object != null){
                this.name = JsonUtil.getValueOfStr(object,"name");
                this.phoneNo = JsonUtil.getValueOfStr(object,"phoneNo");
            }
        }
    }
}
