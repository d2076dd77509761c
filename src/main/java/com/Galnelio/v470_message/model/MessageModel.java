/*
 * Builds the HTTP requests for the message center: the paged list, marking read, IM history,
 * deleting, the unread count, shielding a member, a coupon lookup and car-message status. Each
 * method puts the logged-in user's token from AppMMkvData into a fresh parameter map, adds its own
 * fields, and hands the map, an endpoint path, a one-item code list and the caller's callback to
 * the given AutoHttpService. Results come back only through that callback. The methods keep no
 * state between calls, so they can be called in any order.
 */
package com.Galnelio.v470_message.model;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim.emHttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/// 消息中心的model
public class MessageModel {
    /**
     * These constants are request parameter keys, not values. TOKEN is added first in every
     * request.
     */
    public static final String MESSAGE_TYPE = "messageType";
    public static final String TOKEN = "token";
    public static final String SENDERNO = "senderNo";
    public static final String PAGE_NUM = "pageNum";
    public static final String PAGE_SIZE = "pageSize";

    // 获取消息中心的通知数据
    public static final String TAB_TYPE_NOTIFY = "1";
    // 获取消息中心的站内信数据
    public static final String TAB_TYPE_LEAVE = "2";
    /**
     * page and pageSize are boxed into the map as Integers. tabType is sent only when it is not
     * empty. Pass TAB_TYPE_NOTIFY or TAB_TYPE_LEAVE to pick a tab; null or "" sends no tab filter.
     */
    public static void requestMessageCenter(AutoHttpService requester, int page, int pageSize, String tabType, HttpReqCallback callback, emHttpReqAnim httpReqAnim) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        map.put(PAGE_NUM, page);
        map.put(PAGE_SIZE, pageSize);
        if (StringUtil.isNotEmpty(tabType)) {
            map.put("tabType", tabType);
        }
        List<String> codeList = new ArrayList<>();
        codeList.add("share");
        requester.getRequest(httpReqAnim,"v512/outline/list",map,true,codeList,callback);
    }

    // 将某类消息标记为已读
    public static void readMessageType(String messageType,String senderNo, AutoHttpService requester,  HttpReqCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        map.put(MESSAGE_TYPE, messageType);
        // "jsxx" equals MemberMessageType.IMMESSAGE. Only for that type is senderNo sent, so that
        // one conversation is marked read; for other types the whole category is marked read and
        // senderNo is ignored.
        if("jsxx".equals(messageType)){
            map.put(SENDERNO, senderNo);
        }
        List<String> codeList = new ArrayList<>();
        codeList.add("share");
        requester.putRequest(emHttpReqAnim.HRA_NONE,"v47/message/read/type",map,true,codeList,callback);
    }

    /**
     * showAnim chooses between the big loading animation and none. fromTransPage is put in even
     * when otherParam is null, while carNo is left out when it is empty.
     */
    public static void findIMMessageHistory(boolean showAnim, String senderNo, String carNo, String otherParam, int page, int pageSize, AutoHttpService requester,  HttpReqCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        map.put(SENDERNO, senderNo);
        if(StringUtil.isNotEmpty(carNo))
            map.put("carNo", carNo);
        map.put("fromTransPage", otherParam);
        // memRole is "1" when the stored user is in renter mode and "2" otherwise.
        if(AppMMkvData.getUserMMKV().isRenterMode()){
            map.put("memRole", "1");
        }else{
            map.put("memRole", "2");
        }
        map.put(PAGE_SIZE, pageSize);
        map.put(PAGE_NUM, page);
        List<String> codeList = new ArrayList<>();
        codeList.add("share");
        requester.getRequest(showAnim ? emHttpReqAnim.HRA_BIG_ANIM : emHttpReqAnim.HRA_NONE,"v47/message/im/list",map,true,codeList,callback);
    }

    // 删除某条消息
    public static void deleteMessage(String messageType, String senderNo, AutoHttpService requester, HttpReqCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        map.put(MESSAGE_TYPE,messageType);
        // Without a senderNo, only the message type is sent.
        if(StringUtil.isNotEmpty(senderNo))
            map.put(SENDERNO,senderNo);
        List<String> codeList = new ArrayList<>();
        codeList.add("share");
        requester.putRequest(emHttpReqAnim.HRA_NONE,"v47/message/delete",map,true,codeList,callback);
    }

    // 获取未读消息数量
    public static void getUnreadMsgCount(AutoHttpService requester, HttpReqCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        List<String> codeList = new ArrayList<>();
        // Unlike most other requests here, this one passes "all" as its single code.
        codeList.add("all");
        requester.getRequest(emHttpReqAnim.HRA_NONE,"v47/message/count/getUnreadmsgCount",map,true,codeList,callback);
    }

    // 屏蔽某个会员的消息
    public static void shieldMessage(String memberNo,String operateType, AutoHttpService requester, HttpReqCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        // The member to shield is sent under the senderNo key. This is a POST request with the
        // small animation, unlike the other write requests.
        map.put(SENDERNO, memberNo);
        map.put("operateType", operateType);
        List<String> codeList = new ArrayList<>();
        codeList.add("share");
        requester.postRequest(emHttpReqAnim.HRA_SMALL_ANIM,"v56/shieldMessage",map,true,codeList,callback);
    }

    // 发送请求获取消息中心的优惠券
    public static void getMessageCoupon( AutoHttpService requester, HttpReqCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        List<String> codeList = new ArrayList<>();
        codeList.add("250006");
        requester.getRequest(emHttpReqAnim.HRA_NONE,"v58/getInvitePickCoupon",map,true,codeList,callback);
    }

    // 处理车辆消息的状态
    public static void handleCarStatus(String receiveNo, String carNo,AutoHttpService requester, HttpReqCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, AppMMkvData.getUserMMKV().getToken());
        // Both receiveNo and carNo are put in as given, with no empty check, so null values are
        // stored in the map as they are.
        map.put("receiveNo",receiveNo);
        map.put("carNo",carNo);
        List<String> codeList = new ArrayList<>();
        codeList.add("share");
        requester.postRequest(emHttpReqAnim.HRA_NONE,"v58/carImMessage/handleStatus",map,true,codeList,callback);
    }
}
