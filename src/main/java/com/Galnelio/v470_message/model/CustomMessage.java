/*
 * Wraps an IM custom message whose first element carries a UTF-8 JSON payload, decoding it once at
 * construction into public fields: link data, message type, time text, title, and a nested
 * nativeParam JSON that in turn holds JSON strings for an Android target, popup info and home-page
 * text. getSummary and getTitle turn those fields into list text. showWindow reads the popup
 * fields and, when the app is in the foreground with a logged-in user, opens a two-button dialog
 * through GlobalDialogTool. Saving and drawing in the chat list are left empty.
 */
package com.Galnelio.v470_message.model;

import android.content.Context;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.GlobalDialogTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.utils.Foreground;
import com.Galnelio.widget.MyLog;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 自定义消息
 */
public class CustomMessage extends Message {

    /**
     * Key names looked up in the androidPopupInfo object by showWindow; keys other than these four
     * are ignored.
     */
    public static final String CONTENT = "content";
    public static final String LEFTBTN = "leftBtn";
    public static final String RIGHTBTN = "rightBtn";
    public static final String POPUP = "popUp";

    public enum Type {
        TYPING,
        INVALID
    }

    private String TAG = getClass().getSimpleName();
    public String messageType;
    public String customContent;
    public String link;
    public String linkParams;
    public String linkType;
    public String nativeParam;
    public String timeDesc;
    public String title;
    public String androidObj;
    public JSONObject android;
    public String androidPopupInfo;
    public JSONObject androidPopupInfoObj;
    public String homePageMessage;

    /* 弹窗信息 */
    public String mContent = "";
    public String mLeftBtn;
    public String mRightBtn;
    public String mPopUp;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        // Element 0 must be a TIMCustomElem; any other element type makes this cast throw
        // ClassCastException before parsing starts.
        TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
        byte[] data = customElem.getData();
        parse(data);
    }

    public String getType() {
        return messageType;
    }

    private void parse(byte[] data) {
        try {
            String string = new String(data, "UTF-8");
            MyLog.d(TAG, "parse json str" + string);
            // Fields are read in order, so if a later step throws, fields read before it keep
            // their values while customContent, read last, stays unset.
            JSONObject jsonObject = new JSONObject(string);
            link = JsonUtil.getValueOfStr(jsonObject, "link");
            linkType = JsonUtil.getValueOfStr(jsonObject, "linkType");
            messageType = JsonUtil.getValueOfStr(jsonObject, "messageType");
            timeDesc = JsonUtil.getValueOfStr(jsonObject, "timeDesc");
            title = JsonUtil.getValueOfStr(jsonObject, "title");
            linkParams = JsonUtil.getValueOfStr(jsonObject, "linkParams");
            nativeParam = JsonUtil.getValueOfStr(jsonObject, "nativeParam");
            if (StringUtil.isNotEmpty(nativeParam)) {
                // nativeParam is itself a JSON string; its android and androidPopupInfo values are
                // JSON strings too and are parsed a second time into JSONObjects only when
                // non-empty, so android and androidPopupInfoObj stay null otherwise.
                JSONObject nativeParamObj = new JSONObject(nativeParam);
                androidObj = JsonUtil.getValueOfStr(nativeParamObj, "android");
                androidPopupInfo = JsonUtil.getValueOfStr(nativeParamObj, "androidPopupInfo");
                homePageMessage = JsonUtil.getValueOfStr(nativeParamObj, "homePageMessage");
                if (StringUtil.isNotEmpty(androidObj)) {
                    android = new JSONObject(androidObj);
                }
                if (StringUtil.isNotEmpty(androidPopupInfo)) {
                    androidPopupInfoObj = new JSONObject(androidPopupInfo);
                }
                MyLog.d(TAG, "parse json android" + android + "------- androidPopupInfo" + androidPopupInfo);
            }
            customContent = JsonUtil.getValueOfStr(jsonObject, "customContent");

        } catch (Exception e) {
            MyLog.e(TAG, "parse json error");
            // Any decode or JSON failure replaces the title with an upgrade prompt, which
            // getSummary then returns because the title is no longer empty.
            title = "当前版本暂不支持查看此消息，请升级至最新版本";
        }
    }


    @Override
    public String getSummary() {
        // When parsing left no title, the element's description is used and written back into
        // title, so later calls return it without reading the element again.
        if (StringUtil.isEmpty(title)) {
            TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
            title = customElem.getDesc();
        }
        return title;
    }

    @Override
    public void save() {
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
    }

    public String getTitle() {

        // Returns a category label for messageType, not the title field; codes match
        // case-insensitively, so "DDXX" gives 订单消息, and an empty or unrecognised type keeps the
        // default label.
        String title = "示例出行";
        if (StringUtil.isNotEmpty(messageType)) {
            if (messageType.equalsIgnoreCase("ddxx")) {
                title = "订单消息";
            } else if (messageType.equalsIgnoreCase("pttz")) {
                title = "平台通知";
            } else if (messageType.equalsIgnoreCase("xtxx")) {
                title = "系统通知";
            } else if (messageType.equalsIgnoreCase("tksz")) {
                title = "坦克时租";
            } else if (messageType.equalsIgnoreCase("sqxx")) {
                title = "社区消息";
            }
        }
        return title;
    }

    /**
     * 显示弹窗
     */
    public void showWindow() {  // popUp 1弹出 0 不弹出

        // 最外层的窗体的标题和内容
        try {
            // Any exception from reading the popup object, including when it was never parsed, is
            // caught at the end and only printed, so no dialog appears.
            if (androidPopupInfo != null) {
                Iterator<String> keys = androidPopupInfoObj.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    String value = androidPopupInfoObj.get(key).toString();
                    if (POPUP.equals(key)) {// 0 不弹 1 弹出
                        mPopUp = value;
                    } else if (CONTENT.equals(key)) {
                        mContent = value;
                    } else if (LEFTBTN.equals(key)) {
                        mLeftBtn = value;
                    } else if (RIGHTBTN.equals(key)) {
                        mRightBtn = value;
                    }
                }

                /**
                 * 跳转  1.在前台 且已经登录   只弹窗
                 *       2. 在前台 且未登录 不弹窗
                 *       3. 不在前台  不弹窗
                 */
                if (Foreground.get().isForeground()
                        && AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())
                        && StringUtil.parseToInt(mPopUp) == 1 && StringUtil.isNotEmpty(mContent)) {
                    // Reached only when every condition holds; because mContent starts as an empty
                    // string, popup info with no content key never gets here.
                    GlobalDialogTool.stTitleMsgData titleMsgData = new GlobalDialogTool.stTitleMsgData(null, null, mContent);
                    GlobalDialogTool.stH5LinkData backIntf = null;
                    // The right button text is passed before the left one, together with the
                    // parsed link, title, android object and linkType.
                    GlobalDialogTool.stTwoBtnData twoBtnData =
                            new GlobalDialogTool.stTwoBtnData(mRightBtn, mLeftBtn, link, title, android, linkType);
                    GlobalDialogTool.showDialog(titleMsgData, backIntf, twoBtnData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
