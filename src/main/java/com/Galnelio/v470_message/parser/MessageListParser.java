/*
 * Turns a member message list response into model objects: the constructor reads page-level fields
 * from resData and builds one MemberMessage for each entry of "messageTypeList". Entries whose
 * messageType is "jsxx" also get their content decoded into a list of CallbackBodyVo elements.
 * Custom elements inside that list are decoded further into car or coupon bodies. Each entry is
 * parsed inside its own try, so a malformed entry is logged and dropped while the others are kept,
 * and an outer try covers the page-level reads. All results are exposed through public fields that
 * are filled during construction.
 */
package com.Galnelio.v470_message.parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.model.CallbackBodyVo;
import com.Galnelio.v470_message.model.CarMessageBody;
import com.Galnelio.v470_message.model.CouponMessageBody;
import com.Galnelio.v470_message.model.MemberMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListParser extends IBaseParser{

    /**
     * Read from the "verificationState" key of resData; stays null when resData is null or the
     * page-level read fails.
     */
    public String verificationState;
    /**
     * Holds the response's "tabType" value, whatever the field name suggests.
     */
    public String mTabName;
    /**
     * Starts as an empty list, so callers get an empty list rather than null when resData is
     * missing, the array is absent or every entry fails; entries keep the server's order, minus
     * any dropped ones.
     */
    public List<MemberMessage> memberMessages = new ArrayList<>();
    /**
     * Page count from "totalPage"; stays 0 when resData is null.
     */
    public int totalPage;

    /**
     * All parsing happens here, after super(jsonString), and works on resData as it stands once
     * the base constructor has returned.
     */
    public MessageListParser(String jsonString, boolean datas) {
        super(jsonString);
        try{
            // With no resData nothing is parsed and every field keeps its default.
            if(resData != null){
                verificationState = JsonUtil.getValueOfStr2(resData, "verificationState");
                mTabName = JsonUtil.getValueOfStr2(resData, "tabType");
                totalPage = JsonUtil.getValueOfInt(resData, "totalPage");
                JSONArray array = JsonUtil.getValueOfJsonArray(resData, "messageTypeList");
                // A missing or empty list leaves memberMessages empty.
                if(array != null && array.length() > 0){
                    for (int i = 0;i < array.length() ;i ++){
                        // Per-entry try: an exception anywhere below, including in the nested JSON
                        // parses, skips the add at the end of this block, so the entry is left out
                        // and the loop moves to the next index.
                        try{
                        JSONObject obj = array.getJSONObject(i);
                        MemberMessage message = new MemberMessage();
                        message.setTitle(JsonUtil.getValueOfStr2(obj, "title"));
                        message.setContent(JsonUtil.getValueOfStr2(obj, "content"));
                        message.setFormatType(JsonUtil.getValueOfStr2(obj, "formatType"));
                        message.setHeadImageUrl(JsonUtil.getValueOfStr2(obj, "headImageUrl"));

                        String newHeadImageUrl = JsonUtil.getValueOfStr2(obj, "newHeadImageUrl");
                        message.setNewHeadImageUrl(newHeadImageUrl);
                        message.setMemberNo(JsonUtil.getValueOfStr2(obj, "memberNo"));
                        message.setSenderNo(JsonUtil.getValueOfStr2(obj, "senderNo"));
                        message.setMessageType(JsonUtil.getValueOfStr2(obj, "messageType"));
                        message.setTimeDesc(JsonUtil.getValueOfStr2(obj, "timeDesc"));
                        message.setUnreadMessageNumber(JsonUtil.getValueOfInt(obj, "unreadMessageNumber"));
                        message.setGoUrl(JsonUtil.getValueOfStr2(obj, "goUrl"));
                        // Only "jsxx" entries get a decoded body; all other types keep content as
                        // the plain string set above and have no body list.
                        if(message.getMessageType().equals("jsxx")){
                            // the content of an IM message is itself a JSON array of message elements
                            String jsonStr = JsonUtil.getValueOfStr2(obj, "content");
                            // Throws if "content" is not a JSON array; the per-message catch then
                            // drops this message and parsing goes on with the next one.
                            JSONArray bodyArray = new JSONArray(jsonStr);
                            // An empty element array leaves the message without a body list.
                            if(bodyArray.length() > 0){
                                List<CallbackBodyVo> bodyVos = new ArrayList<>();
                                for(int j = 0;j < bodyArray.length() ; j ++){
                                    CallbackBodyVo bodyVo = new CallbackBodyVo();
                                    JSONObject object = bodyArray.getJSONObject(j);
                                    String msgType = JsonUtil.getValueOfStr2(object, "msgType");
                                    bodyVo.setMsgType(JsonUtil.getValueOfStr2(object, "msgType"));
                                    bodyVo.setDesc(JsonUtil.getValueOfStr2(object, "desc"));
                                    // Text, face and image elements share one field set, and every
                                    // key is read whatever the kind; imageInfoArray is attached
                                    // only when it holds at least one item.
                                    if(msgType.equals("TIMTextElem") || msgType.equals("TIMFaceElem") || msgType.equals("TIMImageElem")){
                                        bodyVo.setText(JsonUtil.getValueOfStr2(object, "text"));
                                        bodyVo.setIndex(JsonUtil.getValueOfInt(object, "index"));
                                        bodyVo.setData(JsonUtil.getValueOfStr2(object, "data"));
                                        bodyVo.setUuid(JsonUtil.getValueOfStr2(object, "uuid"));
                                        bodyVo.setImageFormat(JsonUtil.getValueOfInt(object, "imageFormat"));
                                        JSONArray imgArray = JsonUtil.getValueOfJsonArray(object, "imageInfoArray");
                                        if(imgArray != null && imgArray.length() > 0){
                                            List<CallbackBodyVo.CallbackImageVo> imageArray = new ArrayList<>();
                                            // One CallbackImageVo per item, kept in array order.
                                            for(int k = 0;k < imgArray.length(); k++){
                                                JSONObject tmpObject = imgArray.getJSONObject(k);
                                                CallbackBodyVo.CallbackImageVo imageVo = new CallbackBodyVo.CallbackImageVo();
                                                imageVo.setType(JsonUtil.getValueOfInt(tmpObject, "type"));
                                                imageVo.setSize(JsonUtil.getValueOfInt(tmpObject, "size"));
                                                imageVo.setHeight(JsonUtil.getValueOfInt(tmpObject, "height"));
                                                imageVo.setWidth(JsonUtil.getValueOfInt(tmpObject, "width"));
                                                imageVo.setUrl(JsonUtil.getValueOfStr(tmpObject, "url"));
                                                imageArray.add(imageVo);
                                            }
                                            bodyVo.setImageInfoArray(imageArray);
                                        }
                                    }else if("TIMCustomElem".equals(msgType)){
                                        String data = JsonUtil.getValueOfStr2(object, "data");
                                        // If data or customContent is empty, the element is still
                                        // added below, keeping its msgType and desc but carrying
                                        // no payload.
                                        if(StringUtil.isNotEmpty(data)){
                                            JSONObject cusObject = new JSONObject(data);
                                            String customContent = JsonUtil.getValueOfStr2(cusObject, "customContent");
                                            if(StringUtil.isNotEmpty(customContent)){
                                                JSONObject customJsonObject = new JSONObject(customContent);
                                                int type = JsonUtil.getValueOfInt(customJsonObject, "type");
                                                // Type 101 becomes a car body. The type is also
                                                // stored on the parent message, so when several
                                                // custom elements are present, the last one of type
                                                // 101 or 102 decides it.
                                                if(101 == type){
                                                    CarMessageBody carMessageBody = new CarMessageBody();
                                                    message.setImCustomType(type);
                                                    carMessageBody.brandTxt = JsonUtil.getValueOfStr2(customJsonObject, "brandTxt");
                                                    carMessageBody.typeTxt = JsonUtil.getValueOfStr2(customJsonObject, "typeTxt");
                                                    carMessageBody.carNo = JsonUtil.getValueOfStr2(customJsonObject, "carNo");
                                                    carMessageBody.ccUnit = JsonUtil.getValueOfStr2(customJsonObject, "ccUnit");
                                                    carMessageBody.cylinderCapacity = JsonUtil.getValueOfStr2(customJsonObject, "cylinderCapacity");
                                                    carMessageBody.dayPrice = JsonUtil.getValueOfStr2(customJsonObject, "dayPrice");
                                                    carMessageBody.holidayPrice = JsonUtil.getValueOfStr2(customJsonObject, "holidayPrice");
                                                    carMessageBody.gearboxType = JsonUtil.getValueOfStr2(customJsonObject, "gearboxType");
                                                    carMessageBody.picPath = JsonUtil.getValueOfStr2(customJsonObject, "picPath");
                                                    carMessageBody.plateNum = JsonUtil.getValueOfStr2(customJsonObject, "plateNum");
                                                    carMessageBody.status = JsonUtil.getValueOfStr2(customJsonObject, "status");
                                                    carMessageBody.noticeText = JsonUtil.getValueOfStr2(customJsonObject, "noticeText");
                                                    bodyVo.setCarBaseInfoBo(carMessageBody);
                                                }else if(102 == type){
                                                    CouponMessageBody couponMessageBody = new CouponMessageBody();
                                                    message.setImCustomType(type);
                                                    couponMessageBody.title = JsonUtil.getValueOfStr2(customJsonObject,"title");
                                                    couponMessageBody.subTitle = JsonUtil.getValueOfStr2(customJsonObject,"subTitle");
                                                    couponMessageBody.link = JsonUtil.getValueOfStr2(customJsonObject,"link");
                                                    couponMessageBody.couponPicPath = JsonUtil.getValueOfStr2(customJsonObject,"couponPicPath");
                                                    // nativeProperties is one more JSON string, and only
                                                    // its "android" value is kept; when the string is
                                                    // empty, the coupon's nativeProperties is left
                                                    // unset.
                                                    String nativePro = JsonUtil.getValueOfStr2(customJsonObject, "nativeProperties");
                                                    if(StringUtil.isNotEmpty(nativePro)){
                                                        JSONObject nativeJson = new JSONObject(nativePro);
                                                        couponMessageBody.nativeProperties = JsonUtil.getValueOfStr(nativeJson,"android");
                                                    }
                                                    bodyVo.setCouponMessageBody(couponMessageBody);
                                                }else{
                                                    bodyVo.setMsgType("TIMTextElem");
                                                    bodyVo.setText("当前版本暂不支持查看此消息，请升级至最新版本");
                                                }
                                            }

                                        }
                                    }else{
                                        // Element kinds other than text, face, image and custom
                                        // get the same text fallback.
                                        bodyVo.setMsgType("TIMTextElem");
                                        bodyVo.setText("当前版本暂不支持查看此消息，请升级至最新版本");
                                    }
                                    // Every element, fallbacks included, is added, so a message
                                    // that parses fully has one body entry per item of its element
                                    // array.
                                    bodyVos.add(bodyVo);
                                }
                                message.setBodyVo(bodyVos);
                            }
                        }
                        // Reached only when the whole entry, body included, has parsed without an
                        // exception.
                        memberMessages.add(message);
                        }catch (Exception e){
                            // A failed entry is only logged; nothing records how many entries were
                            // dropped.
                            e.printStackTrace();
                        }
                    }
                }

            }
        }catch (Exception e){
            // The outer catch covers the page-level reads and the array lookup; messages added
            // before a failure stay in the list.
            e.printStackTrace();
        }
    }
}
