/*
 * Turns Tencent IM TIMMessage objects into the app's own message types. getMessage picks a wrapper
 * class from the type of the first element. getIMMessage builds the IMMessage the chat list uses
 * in two stages. First it fills in the time text, the sender or receiver role, the member number
 * and the status. Then it fills in the content and a numeric context type from the element type: 1
 * for text and emoji, 2 for images, and 101 or 102 for car and coupon custom messages. Unsupported
 * custom payloads are shown as the upgrade prompt in MESSAGE_PARSE_ERROR.
 */
package com.Galnelio.v470_message.model;

import android.text.SpannableStringBuilder;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.EmoticonUtil;
import com.Galnelio.v470_message.utils.TimeUtil;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/// 消息工厂
public class MessageFactory {


    /**
     * This user-facing text replaces the content of a custom message that is empty or has an
     * unrecognised "type". It is stored with context type 1 so that it renders as plain text.
     */
    public static final String MESSAGE_PARSE_ERROR = "当前版本暂不支持查看此消息，请升级至最新版本";
    // 声明构造函数
    private MessageFactory() {
    }

    // 根据第一个元素的类型 获取承载消息的实体
    public static Message getMessage(TIMMessage msg) {
        // Only the first element decides the wrapper, and Text and Face share TextMessage. Other
        // element types return null, so callers must check for null.
        switch (msg.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(msg);
            case Image:
                return new ImageMessage(msg);
            case File:
                return new FileMessage(msg);
            case Custom:
                return new CustomMessage(msg);
            default:
                return null;
        }
    }

    // 将IM消息转换为消息列表使用的实体
    public static IMMessage getIMMessage(TIMMessage msg, MessageMemberInfo userInfo, MessageMemberInfo friendInfo) {
        IMMessage iMessage = new IMMessage(msg);
        // An exception here is only printed. The message is still returned without the time, role
        // or member number, unlike the custom branch, which returns null on failure.
        try {
            // Uses the message's own timestamp (seconds), converted to milliseconds.
            iMessage.setTimeDesc(TimeUtil.getTimeStr(msg.timestamp() * 1000));
            // A message the current user sent gets the role "receiver" and the friend's member
            // number; an incoming message gets "sender" and the user's own number.
            iMessage.setMemberType(msg.isSelf() ? "receiver" : "sender");
            if (msg.isSelf()) {
                iMessage.setMemberNo(friendInfo.getMemberNo());
            } else {
                iMessage.setMemberNo(userInfo.getMemberNo());
            }
            iMessage.setStatus(msg.status());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first element's type selects the branch, even though the text branch then walks
        // every element.
        switch (msg.getElement(0).getType()) {
            case Text:
            case Face:
                List<TIMElem> lists = new ArrayList<>();
                //解析消息
                for (int i = 0; i < msg.getElementCount(); ++i) {
                    lists.add(msg.getElement(i));
                }
                SpannableStringBuilder temp = new SpannableStringBuilder();
                // Text elements are appended as they are, and Face elements are replaced by the
                // emoji string for their index. Any other element type mixed into a text message
                // is skipped. For example, [Text "hi", Face 3] becomes "hi" followed by the emoji
                // string for index 3.
                for (int i = 0; i < lists.size(); i++) {
                    TIMElem elem = lists.get(i);
                    switch (elem.getType()) {
                        case Text:
                            String str_text = ((TIMTextElem) lists.get(i)).getText();
                            temp.append(str_text);
                            break;
                        case Face:
                            int indexs = ((TIMFaceElem) lists.get(i)).getIndex();
                            String emojiStr = EmoticonUtil.getEmojiStr(indexs);
                            temp.append(emojiStr);
                            break;
                        default:
                            break;
                    }
                }
                iMessage.setContent(temp.toString());
                iMessage.setContextType(1);
                return iMessage;
            case Image:
                // 图片消息：发送中取本地路径，发送成功取缩略图和原图地址
                TIMImageElem mElem = (TIMImageElem) msg.getElement(0);
                iMessage.setContextType(2);
                // While the image is still sending, only its local path is known, so that path
                // becomes the content. Once sending succeeds, the thumbnail and original URLs are
                // filled in and the content is left unset. Any other status also falls back to the
                // local path.
                switch (msg.status()) {
                    case Sending:
                        iMessage.setContent(mElem.getPath());
                        return iMessage;
                    case SendSucc:
                        List<TIMImage> imagelist = mElem.getImageList();
                        // Only the Thumb and Original entries are copied; any other image type in
                        // the list is ignored.
                        for (TIMImage image : imagelist) {
                            if (image.getType() == TIMImageType.Thumb) {
                                iMessage.setThumbUrl(image.getUrl());
                            } else if (image.getType() == TIMImageType.Original) {
                                iMessage.setOriginalUrl(image.getUrl());
                            }
                        }
                        // Every branch of the inner switch returns, so control never falls through
                        // into the Custom case below.
                        return iMessage;
                    default:
                        iMessage.setContent(mElem.getPath());
                        return iMessage;
                }
                // 其他状态同样取本地路径
            case Custom:
                // Any exception while parsing the custom JSON makes the whole method return null,
                // not a partly filled message.
                try {
                    CustomMessage mCustomMessage = new CustomMessage(msg);
                    String descrs = mCustomMessage.customContent;
                    // A null or empty payload is not parsed. It gets the upgrade prompt as plain
                    // text.
                    if(StringUtil.isNotEmpty(descrs)){
                        List<CallbackBodyVo> mList = new ArrayList<>();
                        JSONObject mJson = new JSONObject(descrs);
                        //为车辆消息
                        String resultType = JsonUtil.getValueOfStr2(mJson, "type");
                        // The "type" value is compared as a string, so a payload must carry "101"
                        // or 102 in a form that JsonUtil reads back as that exact text.
                        if(String.valueOf(101).equals(resultType)){
                            CallbackBodyVo callbackBodyVo = new CallbackBodyVo();
                            CarMessageBody customMessageBody = new CarMessageBody();
                            customMessageBody.brandTxt = JsonUtil.getValueOfStr2(mJson, "brandTxt");
                            customMessageBody.typeTxt = JsonUtil.getValueOfStr2(mJson, "typeTxt");
                            customMessageBody.carNo = JsonUtil.getValueOfStr2(mJson, "carNo");
                            customMessageBody.ccUnit = JsonUtil.getValueOfStr2(mJson, "ccUnit");
                            customMessageBody.cylinderCapacity = JsonUtil.getValueOfStr2(mJson, "cylinderCapacity");
                            customMessageBody.dayPrice = JsonUtil.getValueOfStr2(mJson, "dayPrice");
                            customMessageBody.holidayPrice = JsonUtil.getValueOfStr2(mJson, "holidayPrice");
                            customMessageBody.gearboxType = JsonUtil.getValueOfStr2(mJson, "gearboxType");
                            customMessageBody.picPath = JsonUtil.getValueOfStr2(mJson, "picPath");
                            customMessageBody.plateNum = JsonUtil.getValueOfStr2(mJson, "plateNum");
                            customMessageBody.status = JsonUtil.getValueOfStr2(mJson, "status");
                            callbackBodyVo.setText("[车辆信息]");
                            callbackBodyVo.setDesc("[车辆信息]");
                            callbackBodyVo.setMsgType("TIMCustomElem");
                            callbackBodyVo.setCarBaseInfoBo(customMessageBody);
                            mList.add(callbackBodyVo);
                            // The content keeps the raw JSON string, while the parsed fields go
                            // into a one-item body list whose text and desc are both the bracketed
                            // label.
                            iMessage.setContent(descrs);
                            iMessage.setContextType(101);
                            iMessage.setBodyVo(mList);
                        }
                        //为优惠券消息
                        else if(String.valueOf(102).equals(resultType)){
                            CallbackBodyVo callbackBodyVo = new CallbackBodyVo();
                            CouponMessageBody customMessageBody = new CouponMessageBody();
                            customMessageBody.title = JsonUtil.getValueOfStr2(mJson, "title");
                            customMessageBody.subTitle = JsonUtil.getValueOfStr2(mJson, "subTitle");
                            customMessageBody.link = JsonUtil.getValueOfStr2(mJson, "link");
                            customMessageBody.nativeProperties = JsonUtil.getValueOfStr2(mJson, "nativeProperties");
                            // nativeProperties is itself a JSON string, and only its "android" key
                            // is kept as nativeParams. If the nested JSON is malformed, an
                            // exception is thrown and the catch below returns null.
                            if(StringUtil.isNotEmpty(customMessageBody.nativeProperties)){
                                customMessageBody.nativeParams = JsonUtil.getValueOfStr(new JSONObject(customMessageBody.nativeProperties),"android");
                            }
                            customMessageBody.couponPicPath = JsonUtil.getValueOfStr2(mJson, "couponPicPath");
                            callbackBodyVo.setText("[优惠券消息]");
                            callbackBodyVo.setDesc("[优惠券消息]");
                            callbackBodyVo.setMsgType("TIMCustomElem");
                            callbackBodyVo.setCouponMessageBody(customMessageBody);
                            mList.add(callbackBodyVo);
                            iMessage.setContent(descrs);
                            iMessage.setContextType(102);
                            iMessage.setBodyVo(mList);
                        }else {
                            iMessage.setContent(MESSAGE_PARSE_ERROR);
                            iMessage.setContextType(1);
                        }
                    }else{
                        iMessage.setContent(MESSAGE_PARSE_ERROR);
                        iMessage.setContextType(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return  null;
                }
                return iMessage;
            // File messages and other element types get no list entity here, even though
            // getMessage wraps File messages.
            default:
                return null;
        }
    }

}
