/*
 * Turns one chat-history server response into the data a chat screen needs. The constructor reads
 * the parsed response body in a fixed order. It first builds the message list from imMessageList,
 * decoding each message's JSON content into text, face, image or custom car and coupon bodies. It
 * then sorts the two conversation members, appends an optional car card and a shield notice, and
 * reads order summaries, the header car, owner coupons and toast texts. Everything lands in public
 * fields, and any exception stops parsing early while keeping whatever was already filled in.
 */
package com.Galnelio.v470_message.parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.model.CallbackBodyVo;
import com.Galnelio.v470_message.model.CarMessageBody;
import com.Galnelio.v470_message.model.CouponMessageBody;
import com.Galnelio.v470_message.model.IMMessage;
import com.Galnelio.v470_message.model.MessageMemberInfo;
import com.Galnelio.v470_message.model.OrderMessageBody;
import com.Galnelio.v470_message.model.ShieldMessageBody;
import com.Galnelio.v470_message.utils.TimeUtil;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessageParser extends IBaseParser{

    /**
     * Read as an int from the response; it is left at 0 when resData is null or parsing fails
     * before this step.
     */
    public int totalPage;
    //消息列表
    public List<IMMessage> messages = null;

    public static final String MEMBER_TYPE_RENTER = "1";
    public static final String MEMBER_TYPE_OWNER = "2";

    //聊天双方的描述
    public MessageMemberInfo selfMemberInfos = new MessageMemberInfo();
    /**
     * Both member slots are created up front, so they are never null, even when the response has
     * no member list.
     */
    public MessageMemberInfo otherMemberInfos = new MessageMemberInfo();
    /**
     * Filled from transVOList only on a non-history load; on a history load it stays an empty
     * list.
     */
    public List<OrderMessageBody> orderMessages = new ArrayList<>();
    //车辆基本信息
    public CarMessageBody carBaseInfoBo;
    /**
     * Stays null unless ownerCouponList is a non-empty array; an empty array does not give an
     * empty list.
     */
    public List<String> ownerCouponLists;
    public String ownerCouponToast;
    public String platformToast;

    public String memberType;//访问该会话的人是车主还是用户
    public String senderNo;
    /**
     * 即时通信页面顶部车辆信息
     */
    public CarMessageBody headerCarInfo;
    public String shieldType;//屏蔽类型，2：屏蔽了对方，3：被对方屏蔽

    /**
     * The super constructor is expected to have set resData from requestStr; all parsing runs
     * inside one try block here. The senderNo decides how members are sorted, and appOrderNo and
     * isHistoryMsg together decide which synthetic entries are appended after the real messages.
     */
    public ChatMessageParser(String requestStr, String senderNo,String appOrderNo,boolean isHistoryMsg) {
        super(requestStr);
        this.senderNo = senderNo;

        // One variable is reused in turn for each parsed message, the car card and the shield
        // notice; each use assigns a fresh IMMessage first.
        com.Galnelio.v470_message.model.IMMessage imMessage;
        try {
            if (resData != null) {
                totalPage = JsonUtil.getValueOfInt(resData, "totalPage");
                JSONArray imMessageArray = JsonUtil.getValueOfJsonArray(resData, "imMessageList");
                JSONArray messageMemberArray = JsonUtil.getValueOfJsonArray(resData, "imMessageMemberList");
                messages = new ArrayList<>();
                if (imMessageArray != null && imMessageArray.length() > 0) {
                    for (int i = 0; i < imMessageArray.length(); i++) {
                        // Despite its name, this is one entry of imMessageList, that is, one chat
                        // message.
                        JSONObject orderMessageArray = imMessageArray.getJSONObject(i);
                        imMessage = new IMMessage();
                        imMessage.setContent(JsonUtil.getValueOfStr2(orderMessageArray, "content"));
                        imMessage.setTimeDesc(JsonUtil.getValueOfStr2(orderMessageArray, "timeDesc"));
                        //发送者，接收者
                        imMessage.setMemberType(JsonUtil.getValueOfStr2(orderMessageArray, "memberType"));
                        //消息类型
                        imMessage.setContextType(JsonUtil.getValueOfInt(orderMessageArray, "contentType"));
                        imMessage.setMemberNo(JsonUtil.getValueOfStr2(orderMessageArray, "memberNo"));
                        // Messages loaded from the server are marked as sent successfully, so they
                        // never show as pending or failed.
                        imMessage.setStatus(TIMMessageStatus.SendSucc);
                        String str = JsonUtil.getValueOfStr2(orderMessageArray,"content");
                        // The raw content string is parsed again as a JSON array of elements. If
                        // it is not a valid array, org.json throws, and the catch below ends
                        // parsing of the whole response, including every later message and field.
                        JSONArray contentArray = new JSONArray(str);
                        // An empty content array leaves the message with no body list, but the
                        // message is still added to messages.
                        if(contentArray.length() > 0 ){

                            List<CallbackBodyVo> bodyVoList = new ArrayList<>();
                            for(int j = 0 ; j < contentArray.length() ; j++){
                                CallbackBodyVo bodyVo = new CallbackBodyVo();
                                JSONObject elem = contentArray.getJSONObject(j);
                                String msgType = JsonUtil.getValueOfStr2(elem,"msgType");
                                // Text, face and image elements share one mapping: every field is
                                // copied whichever of the three types it is, so unused ones simply
                                // hold what the element gives.
                                if(msgType.equals("TIMTextElem") || msgType.equals("TIMFaceElem") || msgType.equals("TIMImageElem")){
                                    bodyVo.setMsgType(msgType);
                                    bodyVo.setText(JsonUtil.getValueOfStr2(elem,"text"));
                                    bodyVo.setDesc(JsonUtil.getValueOfStr2(elem,"desc"));
                                    bodyVo.setIndex(JsonUtil.getValueOfInt(elem,"index"));
                                    bodyVo.setData(JsonUtil.getValueOfStr2(elem,"data"));
                                    bodyVo.setUuid(JsonUtil.getValueOfStr2(elem,"uuid"));
                                    bodyVo.setImageFormat(JsonUtil.getValueOfInt(elem,"imageFormat"));

                                    // Image size variants come from imageInfoArray; when it is
                                    // missing or empty the body keeps no image list.
                                    JSONArray array = JsonUtil.getValueOfJsonArray(elem,"imageInfoArray");
                                    if(array != null && array.length() > 0){
                                        List<CallbackBodyVo.CallbackImageVo> imageInfoList = new ArrayList<>();
                                        for(int k = 0 ; k < array.length() ; k++){
                                            JSONObject imageInfo = array.getJSONObject(k);
                                            CallbackBodyVo.CallbackImageVo imageVo = new CallbackBodyVo.CallbackImageVo();

                                            imageVo.setType(JsonUtil.getValueOfInt(imageInfo,"type"));
                                            imageVo.setSize(JsonUtil.getValueOfInt(imageInfo,"size"));
                                            imageVo.setHeight(JsonUtil.getValueOfInt(imageInfo,"height"));
                                            imageVo.setWidth(JsonUtil.getValueOfInt(imageInfo,"width"));
                                            imageVo.setUrl(JsonUtil.getValueOfStr2(imageInfo,"url"));

                                            imageInfoList.add(imageVo);
                                        }
                                        bodyVo.setImageInfoArray(imageInfoList);
                                    }
                                }else if("TIMCustomElem".equals(msgType)){//自定义消息

                                    bodyVo.setDesc(JsonUtil.getValueOfStr2(elem,"desc"));
                                    bodyVo.setData(JsonUtil.getValueOfStr2(elem,"data"));

                                    String data = JsonUtil.getValueOfStr2(elem,"data");
                                    // With an empty data string, the body keeps only desc and data
                                    // and gets no msgType.
                                    if(StringUtil.isNotEmpty(data)){
                                        JSONObject elemObj = new JSONObject(data);

                                        String nativeProperties = JsonUtil.getValueOfStr2(elemObj,"nativeParam");
                                        String nativeParam = "";
                                        if(StringUtil.isNotEmpty(nativeProperties)){
                                             // The nested nativeParam JSON is parsed only to pick
                                             // out its android value; invalid JSON here throws and
                                             // ends parsing.
                                             nativeParam = JsonUtil.getValueOfStr2(new JSONObject(nativeProperties),"android");
                                        }
                                        String elemLink = JsonUtil.getValueOfStr2(elemObj,"link");
                                        String linkType = JsonUtil.getValueOfStr2(elemObj,"linkType");
                                        String elemMessageType = JsonUtil.getValueOfStr2(elemObj,"messageType");
                                        String customContent = JsonUtil.getValueOfStr2(elemObj,"customContent");
                                        // With no customContent, the body again has no msgType,
                                        // and the message keeps its server contentType.
                                        if (StringUtil.isNotEmpty(customContent)) {
                                            JSONObject customObj = new JSONObject(customContent);
                                            int type = JsonUtil.getValueOfInt(customObj, "type");
                                            //101：车辆信息，102：优惠券
                                            if (101 == type) {
                                                bodyVo.setMsgType(msgType);
                                                CarMessageBody carMessageBody = new CarMessageBody();
                                                imMessage.setContextType(type);
                                                carMessageBody.brandTxt = JsonUtil.getValueOfStr2(customObj, "brandTxt");
                                                carMessageBody.typeTxt = JsonUtil.getValueOfStr2(customObj, "typeTxt");
                                                carMessageBody.carNo = JsonUtil.getValueOfStr2(customObj, "carNo");
                                                carMessageBody.ccUnit = JsonUtil.getValueOfStr2(customObj, "ccUnit");
                                                carMessageBody.cylinderCapacity = JsonUtil.getValueOfStr2(customObj, "cylinderCapacity");
                                                carMessageBody.dayPrice = JsonUtil.getValueOfStr2(customObj, "dayPrice");
                                                carMessageBody.holidayPrice = JsonUtil.getValueOfStr2(customObj, "holidayPrice");
                                                carMessageBody.gearboxType = JsonUtil.getValueOfStr2(customObj, "gearboxType");
                                                carMessageBody.picPath = JsonUtil.getValueOfStr2(customObj, "picPath");
                                                carMessageBody.plateNum = JsonUtil.getValueOfStr2(customObj, "plateNum");
                                                carMessageBody.status = JsonUtil.getValueOfStr2(customObj, "status");
                                                bodyVo.setCarBaseInfoBo(carMessageBody);
                                            } else if (102 == type) {
                                                bodyVo.setMsgType(msgType);
                                                CouponMessageBody couponMessageBody = new CouponMessageBody();
                                                imMessage.setContextType(type);
                                                couponMessageBody.title = JsonUtil.getValueOfStr2(customObj, "title");
                                                couponMessageBody.subTitle = JsonUtil.getValueOfStr2(customObj, "subTitle");
                                                couponMessageBody.link = JsonUtil.getValueOfStr2(customObj, "link");
                                                couponMessageBody.couponPicPath = JsonUtil.getValueOfStr2(customObj, "couponPicPath");
                                                couponMessageBody.nativeProperties = JsonUtil.getValueOfStr2(customObj, "nativeProperties");

                                                // The coupon's nativeProperties string is a nested
                                                // JSON object; only its android entry is kept in
                                                // nativeParams, read with getValueOfStr rather than
                                                // getValueOfStr2.
                                                if(StringUtil.isNotEmpty(couponMessageBody.nativeProperties)){

                                                    couponMessageBody.nativeParams = JsonUtil.getValueOfStr(new JSONObject(couponMessageBody.nativeProperties),"android");
                                                }
                                                bodyVo.setCouponMessageBody(couponMessageBody);
                                            } else {
                                                imMessage.setContextType(1);
                                                bodyVo.setMsgType("TIMTextElem");
                                                bodyVo.setText("当前版本暂不支持查看此消息，请升级至最新版本");

                                            }

                                        }

                                    }
                                }else{
                                    imMessage.setContextType(1);
                                    bodyVo.setMsgType("TIMTextElem");
                                    bodyVo.setText("当前版本暂不支持查看此消息，请升级至最新版本");
                                }

                                // Each element adds exactly one body, placeholders included, so
                                // the body list matches the content array in length and order.
                                bodyVoList.add(bodyVo);
                            }

                            if(bodyVoList.size() > 0){
                                // With several elements, contextType ends up as the value set by
                                // the last element that changed it. For example, [text, car] ends
                                // at 101.
                                imMessage.setBodyVo(bodyVoList);
                            }

                        }
                        messages.add(imMessage);
                    }
                }

                // Each member entry overwrites one of the two slots, so with more than two entries
                // the last one routed to a slot wins.
                if(messageMemberArray != null && messageMemberArray.length() > 0){

                    for (int j = 0; j < messageMemberArray.length(); j++) {
                        JSONObject messageMember = messageMemberArray.getJSONObject(j);
                        String memberNo = JsonUtil.getValueOfStr2(messageMember,"memberNo");
                        // Routing depends only on senderNo. A member whose memberNo differs from a
                        // non-empty senderNo goes into selfMemberInfos. A member with the same
                        // number, or any member when senderNo is empty, goes into
                        // otherMemberInfos.
                        if(StringUtil.isNotEmpty(senderNo) && !memberNo.equals(senderNo)){//对方
                            selfMemberInfos.setMemberNo(JsonUtil.getValueOfStr2(messageMember,"memberNo"));
                            selfMemberInfos.setMemberName(JsonUtil.getValueOfStr2(messageMember,"memberName"));
                            selfMemberInfos.setMemberIcon(JsonUtil.getValueOfStr2(messageMember,"memberIcon"));
                            selfMemberInfos.setMemInfoUrl(JsonUtil.getValueOfStr2(messageMember,"memInfoUrl"));
                            selfMemberInfos.setNewMemberIcon(JsonUtil.getValueOfStr2(messageMember,"newMemberIcon"));
                        }else{//自己
                            otherMemberInfos.setMemberNo(JsonUtil.getValueOfStr2(messageMember,"memberNo"));
                            otherMemberInfos.setMemberName(JsonUtil.getValueOfStr2(messageMember,"memberName"));
                            otherMemberInfos.setMemberIcon(JsonUtil.getValueOfStr2(messageMember,"memberIcon"));
                            otherMemberInfos.setMemInfoUrl(JsonUtil.getValueOfStr2(messageMember,"memInfoUrl"));
                            otherMemberInfos.setNewMemberIcon(JsonUtil.getValueOfStr2(messageMember,"newMemberIcon"));
                        }
                    }
                }

                //消息历史中插入车辆信息
                JSONObject carObj = JsonUtil.getValueOfObject(resData, "carBaseVO");
                if(carObj != null){
                    // The car card is appended when appOrderNo is empty or the load is not a
                    // history load. For example, appOrderNo "A1" with isHistoryMsg true skips it,
                    // while an empty appOrderNo adds it even on a history load.
                    if( ! StringUtil.isNotEmpty(appOrderNo) || !isHistoryMsg) {
                        imMessage = new IMMessage();
                        carBaseInfoBo = new CarMessageBody();
                        imMessage.setContextType(101);
                        // Synthetic entries are marked as received and stamped with the local
                        // current time, not a server time, and they are appended after all server
                        // messages.
                        imMessage.setMemberType("receiver");
                        imMessage.setTimeDesc(TimeUtil.getTimeStr(System.currentTimeMillis()));

                        carBaseInfoBo.brandTxt = JsonUtil.getValueOfStr2(carObj, "brandTxt");
                        carBaseInfoBo.typeTxt = JsonUtil.getValueOfStr2(carObj, "typeTxt");
                        carBaseInfoBo.carNo = JsonUtil.getValueOfStr2(carObj, "carNo");
                        carBaseInfoBo.ccUnit = JsonUtil.getValueOfStr2(carObj, "ccUnit");
                        carBaseInfoBo.cylinderCapacity = JsonUtil.getValueOfStr2(carObj, "cylinderCapacity");
                        carBaseInfoBo.dayPrice = JsonUtil.getValueOfStr2(carObj, "dayPrice");
                        carBaseInfoBo.holidayPrice = JsonUtil.getValueOfStr2(carObj, "holidayPrice");
                        carBaseInfoBo.gearboxType = JsonUtil.getValueOfStr2(carObj, "gearboxType");
                        carBaseInfoBo.picPath = JsonUtil.getValueOfStr2(carObj, "picPath");
                        carBaseInfoBo.plateNum = JsonUtil.getValueOfStr2(carObj, "plateNum");
                        carBaseInfoBo.status = JsonUtil.getValueOfStr2(carObj, "status");
                        // Only this card reads noticeText; the header car below does not.
                        carBaseInfoBo.noticeText = JsonUtil.getValueOfStr2(carObj, "noticeText");

                        imMessage.setCarBaseInfoBo(carBaseInfoBo);

                        messages.add(imMessage);
                    }
                }

                //若为屏蔽模式，插入消息提示
                shieldType = JsonUtil.getValueOfStr2(resData,"shieldType");
                if(StringUtil.isNotEmpty(shieldType)) {
                    // A notice is added only on a non-history load and only when shieldType is not
                    // "1"; 1001 is the contextType used for this shield notice.
                    if(!isHistoryMsg && !"1".equals(shieldType)){
                        imMessage = new IMMessage();
                        imMessage.setMemberType("receiver");
                        imMessage.setContextType(1001);
                        ShieldMessageBody messageBody = new ShieldMessageBody();
                        messageBody.setShieldType(shieldType);
                        //消息内容
                        if("2".equals(shieldType)){//若屏蔽了对方显示 您已成功将对方屏蔽
                            messageBody.setShieldText("您已成功将对方屏蔽");

                        }else if("3".equals(shieldType)){//若被对方屏蔽时提示  对方已将您屏蔽，无法再发送消息给TA
                            messageBody.setShieldText("对方已将您屏蔽，无法再发送消息给TA");

                        }else{
                            messageBody.setShieldText("您已成功将对方屏蔽");
                        }
                        imMessage.setShieldBody(messageBody);

                        messages.add(imMessage);
                    }
                }
                //显示用户是车主还是用户
                memberType = JsonUtil.getValueOfStr2(resData, "memberType");
                JSONArray transArray = JsonUtil.getValueOfJsonArray(resData, "transVOList");
                // Order summaries are skipped on history loads, so a later page does not add them
                // to orderMessages again.
                if (transArray != null && transArray.length() > 0 && ! isHistoryMsg) {
                    for (int i = 0; i < transArray.length() ; i ++){
                        JSONObject object = transArray.getJSONObject(i);
                        OrderMessageBody messageBody = new OrderMessageBody();
                        messageBody.orderNo = JsonUtil.getValueOfStr2(object,"orderNo");
                        messageBody.brandTxt = JsonUtil.getValueOfStr2(object,"brandTxt");
                        messageBody.typeTxt = JsonUtil.getValueOfStr2(object,"typeTxt");
                        messageBody.ccUnit = JsonUtil.getValueOfStr2(object,"ccUnit");
                        messageBody.cylinderCapacity = JsonUtil.getValueOfStr2(object,"cylinderCapacity");
                        messageBody.picPath = JsonUtil.getValueOfStr2(object,"picPath");
                        messageBody.rentDay = JsonUtil.getValueOfStr2(object,"rentDay");
                        messageBody.gearboxType = JsonUtil.getValueOfStr2(object,"gearboxType");
                        orderMessages.add(messageBody);
                    }
                }
                // The header car is read on every load, history or not, and stays null when
                // carBaseTop is missing.
                JSONObject carBaseTop = JsonUtil.getValueOfObject(resData, "carBaseTop");
                if (carBaseTop != null) {
                    headerCarInfo = new CarMessageBody();
                    headerCarInfo.brandTxt = JsonUtil.getValueOfStr2(carBaseTop, "brandTxt");
                    headerCarInfo.typeTxt = JsonUtil.getValueOfStr2(carBaseTop, "typeTxt");
                    headerCarInfo.carNo = JsonUtil.getValueOfStr2(carBaseTop, "carNo");
                    headerCarInfo.ccUnit = JsonUtil.getValueOfStr2(carBaseTop, "ccUnit");
                    headerCarInfo.cylinderCapacity = JsonUtil.getValueOfStr2(carBaseTop, "cylinderCapacity");
                    headerCarInfo.dayPrice = JsonUtil.getValueOfStr2(carBaseTop, "dayPrice");
                    headerCarInfo.holidayPrice = JsonUtil.getValueOfStr2(carBaseTop, "holidayPrice");
                    headerCarInfo.gearboxType = JsonUtil.getValueOfStr2(carBaseTop, "gearboxType");
                    headerCarInfo.picPath = JsonUtil.getValueOfStr2(carBaseTop, "picPath");
                    headerCarInfo.plateNum = JsonUtil.getValueOfStr2(carBaseTop, "plateNum");
                    headerCarInfo.status = JsonUtil.getValueOfStr2(carBaseTop, "status");
                }

                JSONArray ownerCouponArray = JsonUtil.getValueOfJsonArray(resData,"ownerCouponList");
                if(ownerCouponArray != null && ownerCouponArray.length() > 0 ){
                    ownerCouponLists = new ArrayList<>();
                    for(int i = 0 ; i < ownerCouponArray.length() ; i++){
                        // Each coupon entry is taken as a plain string; getString fails on a null
                        // entry, which ends parsing before the toasts are read.
                        String  couponDesc = ownerCouponArray.getString(i);
                        ownerCouponLists.add(couponDesc);
                    }
                }

                // The toasts are read last, so any earlier exception leaves both of them null.
                ownerCouponToast = JsonUtil.getValueOfStr2(resData,"ownerCouponToast");
                platformToast = JsonUtil.getValueOfStr2(resData,"platformToast");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调试信息
     */
    public void addDebug(){
        // Appends a fixed sample car card with contextType 10. It needs messages to be non-null,
        // which holds only after the constructor saw a non-null resData.
        IMMessage imMessage = new IMMessage();
        CarMessageBody carMessageBody = new CarMessageBody();
        imMessage.setTimeDesc(TimeUtil.getTimeStr(System.currentTimeMillis()));
        imMessage.setContextType(10);
        imMessage.setMemberType("receiver");

        carMessageBody.brandTxt = "奥迪";
        carMessageBody.typeTxt = "A3";
        carMessageBody.carNo = "894226756";
        carMessageBody.ccUnit = "L";
        carMessageBody.cylinderCapacity = "2.0";
        carMessageBody.dayPrice = "200";
        carMessageBody.holidayPrice = "100";
        carMessageBody.gearboxType = "1";
        carMessageBody.picPath = "car/15/12/102280456/1461297248716.jpg";
        carMessageBody.plateNum = "沪A***79";
        carMessageBody.status = "1";

        imMessage.setCarBaseInfoBo(carMessageBody);

        messages.add(imMessage);
    }

}
