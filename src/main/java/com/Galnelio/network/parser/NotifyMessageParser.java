/*
 * Turns a paged notification-list response into a list of stNfMsg entries plus a page count. The
 * constructor branches on NotifyMessageActivity.NMA_DEBUG: in debug mode it sets totalPage to 3
 * and generates twenty messages, and otherwise it reads "totalPage" and each element of
 * "typeMessageList". Each stNfMsg copies its display strings and, if present, a list of extra
 * links from "messageUrlArraysVOList" into MessageUrlVO items. pageNum is never read from JSON and
 * changes only through setPageNum.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.v470_message.activity.NotifyMessageActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyMessageParser extends IBaseParser {

    public ArrayList<stNfMsg> mMessageList = new ArrayList<>();

    public int totalPage;
    public NotifyMessageParser(String res) {
        super(res);
        if(NotifyMessageActivity.NMA_DEBUG){
            totalPage = 3;
            addDebugData();
        }else{
            totalPage = JsonUtil.getValueOfInt(resData, "totalPage");
            // One try covers the whole loop, so an element that throws ends parsing while earlier
            // entries stay: five elements with the third failing leave two messages.
            try {
                JSONArray JSArr = JsonUtil.getValueOfJsonArray(resData, "typeMessageList");
                if(JSArr!=null){
                    for (int i = 0; i < JSArr.length(); i++) {
                        stNfMsg stInstance = new stNfMsg(JSArr.getJSONObject(i));
                        mMessageList.add(stInstance);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds twenty messages through the real stNfMsg constructor. A failing put ends the loop
     * through break, keeping the entries already added.
     */
    public void addDebugData(){
        for (int i = 0; i < 20; i++) {
            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("headIcon","");
                jsonObject.put("title","title" + i + "订单：路虎神行者2代");
                jsonObject.put("subTitle","subTitle"+i);
                jsonObject.put("picture","");
                jsonObject.put("content","content"+i+"李女士，您的车管家，已经把车送过来了，请享受上门送取服务。车管家…");
                jsonObject.put("timeDesc","20171216153000");
                jsonObject.put("link","");
                jsonObject.put("nativeProperties","");

                stNfMsg stInstance = new stNfMsg(jsonObject);
                mMessageList.add(stInstance);



            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }



    public static class stNfMsg{
        /**
         * Left at 0 by parsing.
         */
        public int pageNum;

        public String headIcon ;        // 图标
        public String title;            // 标题
        public String subTitle;         // 小标题
        public String picture;          // 图片
        public String content;          // 内容
        public String timeDesc;         // 时间
        public String link;             // 跳转url
        public String nativeProperties; // h5 native

        /**
         * Stays null when the array is absent or empty, so readers must check for null rather than
         * for an empty list.
         */
        public List<MessageUrlVO> messageUrlVOS; // 多个跳转链接

        public stNfMsg(JSONObject jsonObject) {
            if(jsonObject==null)
                return;
            headIcon = JsonUtil.getValueOfStr(jsonObject, "headIcon");
            title = JsonUtil.getValueOfStr(jsonObject, "title");
            subTitle = JsonUtil.getValueOfStr(jsonObject, "subTitle");
            picture = JsonUtil.getValueOfStr(jsonObject, "picture");
            content = JsonUtil.getValueOfStr(jsonObject, "content");
            timeDesc = JsonUtil.getValueOfStr(jsonObject, "timeDesc");
            link = JsonUtil.getValueOfStr(jsonObject, "link");
            nativeProperties = JsonUtil.getValueOfStr(jsonObject, "nativeProperties");
            // A link element that throws stops the remaining links, but the fields above are
            // already set and the links added so far are kept.
            try {
                JSONArray msgArr = JsonUtil.getValueOfJsonArray(jsonObject,"messageUrlArraysVOList");
                if(  msgArr!=null && msgArr.length()>0){
                    messageUrlVOS = new ArrayList<>();
                    for (int i = 0; i < msgArr.length(); i++) {
                        JSONObject obj = msgArr.getJSONObject(i);
                        MessageUrlVO urlVO = new MessageUrlVO();
                        urlVO.link = JsonUtil.getValueOfStr(obj, "link");
                        urlVO.nativeProperties = JsonUtil.getValueOfStr(obj, "nativeProperties");
                        urlVO.name = JsonUtil.getValueOfStr(obj, "name");
                        messageUrlVOS.add(urlVO);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setPageNum(int pageNum){
            this.pageNum = pageNum;
        }

    }

    /**
     * One named link for a message, with the same link and nativeProperties pair a message itself
     * carries.
     */
    public static class MessageUrlVO{
        public String link;
        public String nativeProperties;
        public String name;
    }

}
