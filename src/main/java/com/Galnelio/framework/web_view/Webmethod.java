/*
 * Bridges an in-app H5 page to native Android features. skip() takes a URL whose text after the
 * first '=' is Base64-encoded JSON holding "info.type" and "data". It dispatches on the type code,
 * and for type 1001 on data.pageId, to native screens, dialogs, sharing, login, payment,
 * verification, location or HTTP requests. Results go back to the page as Base64 JSON strings
 * shaped {"fnId", "data"} through clickJsMethod. That call runs on the UI thread and goes to the
 * context when it is a CustomWebViewActivity, otherwise to the WebmethodCb. Callback names
 * (inSucess, inCancel, shareSuccessFn, shareCancelFn, topRightListener) are kept in fields between
 * a request and the later native result, and each new request overwrites them.
 */
package com.Galnelio.framework.web_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.Galnelio.Account.NewVerif.BindMobileVerifActivity;
import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.AppOpsUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.umshare.UmShareBean;
import com.Galnelio.framework.umshare.UmShareListener;
import com.Galnelio.framework.umshare.UmShareOptions;
import com.Galnelio.framework.umshare.UmengShareDialog;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.migrate.activate.EquityActivateActivity;
import com.Galnelio.model.bean.ShareCkBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.photoUpload.SuperUploadPhotosActivity;
import com.Galnelio.pay.PayListEnterActivity;
import com.Galnelio.publish.EditAgentQHCarActivity;
import com.Galnelio.publish.car_edit.EditCarMileageLimitActivity;
import com.Galnelio.publish.car_edit.EditCarPriceActivity;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.WxLogin;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.MyLog;
import com.tencent.weibo.sdk.android.component.sso.tools.Base64;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Webmethod {

    //action type
    public static final String WEB_METHOD_TYPE_GO = "1001";     //跳转页面（统一跳转）

    /**
     * Type codes are compared with info.type in skip(). Only 1001 leads to the second dispatch on
     * data.pageId. The others map directly to one action each.
     */
    public static final String WEB_METHOD_LOGIN = "1002";       //跳转登录页面（统一跳转）
    public static final String WEB_METHOD_LOADING_OPEN = "2001";//打开loading
    public static final String WEB_METHOD_LOADING_CLOSE = "2005";//关闭loading
    public static final String WEB_METHOD_DIALOG_TOAST = "2004";//显示toast消息
    public static final String WEB_METHOD_GET_TOKEN = "9002";   //获取登陆token
    public static final String WEB_METHOD_AJAX = "9001";        //发起ajax请求
    public static final String WEB_METHOD_GET_DEVICE_ID = "9003";//获取设备id
    public static final String WEB_METHOD_DIALOG_OK_CANCEL = "2002";//显示dialog 确定取消
    public static final String WEB_METHOD_DIALOG_OK = "2003";   //显示dialog 确定
    public static final String WEB_METHOD_OPEN_URL = "1101";    //打开一个新的网页
    public static final String WEB_METHOD_SET_TITLE = "1102";   //设置当前界面的title
    public static final String WEB_METHOD_SET_TOP_RIGHT_BUTTON = "9004";//设置当前界面的右上角按钮
    public static final String WEB_METHOD_GET_LOCATION = "9005";//获取当前的定位
    public static final String WEB_METHOD_CARINFO_NO_TITLE = "1001";    //车辆详情页面，无标题
    public static final String WEB_METHOD_GET_NOW_LOCATION = "10007";   //主动获取定位
    /**
     * For 10006, skip() reads data.number as an int and passes it unchanged to finishWebView on
     * the host.
     */
    public static final String WEB_METHOD_NUMBER_FINISH = "10006";  //返回到几级h5页面
    public static final String WEB_METHOD_PAY = "10001";            //进入支付页面
    public static final String WEB_METHOD_VERIF = "10002";          //开始进入认证

    /**
     * 10005 stores its success and error callback names in the shared inSucess/inCancel fields,
     * which login, pay and verification also write.
     */
    public static final String WEB_METHOD_WX_ACCREDIT = "10005";    //微信授权登录
    public static final String WEB_METHOD_GET_Contact = "10009";    //从手机里选择联系人

    //ajax response data 字段含义
    public static final String AJAX_RESP = "RESP";  //第三方返回的数据
    /**
     * These are the Bundle keys that carry the callback name and the raw response from openAjax's
     * network callback to myHandler.
     */
    public static final String AJAX_FN = "FN";      //响应的fn方法

    /**
     * Most branches cast this to Activity. When it is a CustomWebViewActivity, host calls go
     * straight to it. Otherwise they go to mWebmethodCb.
     */
    private Context context;
    private View parentview;
    /**
     * This is the fallback host, used only when context is not a CustomWebViewActivity. While it
     * is null, those host calls are silently dropped.
     */
    private WebmethodCb mWebmethodCb;
    private AtProgressDialog atProgressDialog;
    /**
     * These order fields are sent as-is by PostInfo. They start as "0" (and 0 for oilType).
     */
    private String rentTime = "0";
    private String carNo = "0";
    private String conPhone;
    private int oilType = 0;
    private String revertTime = "0";
    private String orderNo;
    /**
     * tn is filled from PostInfo's response and later handed to UPPayAssistEx.startPay by handler
     * case 6.
     */
    private String tn;
    /**
     * Type 9004 in skip() stores the JS callback name for the top-right button here. The field is
     * public, and this class only writes it.
     */
    public String topRightListener;     //右上角按钮的回调
    /**
     * The service is bound to parentview and shared by PostInfo and openAjax.
     */
    private AutoHttpService mAutoHttpService;
    /**
     * pageId 0005 sets these before showing the share dialog, and setShareResultFn reads them when
     * the share finishes. A later 0005 replaces both.
     */
    private String shareSuccessFn;      //分享成功回调方法
    private String shareCancelFn;       //分享取消回调方法

    /**
     * Builds the progress dialog and HTTP service from the given context and view. With no
     * callback, host calls that a CustomWebViewActivity context cannot serve are ignored until
     * setWebmethodCb is called.
     */
    public Webmethod(Context con, View parentView) {
        this.context = con;
        atProgressDialog = new AtProgressDialog(con);
        parentview = parentView;
        mAutoHttpService = new AutoHttpService(parentview);
        mWebmethodCb = null;
    }

    public Webmethod(Context con, View parentView, WebmethodCb inWebmethodCb) {
        this.context = con;
        atProgressDialog = new AtProgressDialog(con);
        parentview = parentView;
        mAutoHttpService = new AutoHttpService(parentview);
        mWebmethodCb = inWebmethodCb;
    }

    /**
     * Replaces the fallback host. Passing null turns the fallback off again.
     */
    public void setWebmethodCb(WebmethodCb inWebmethodCb) {
        mWebmethodCb = inWebmethodCb;
    }

    //发送弹出框 type=2跳至登录界面 type=5重新提交请求 其他关闭弹出框
    public void SendAlter(String s, int type) {
        // Shows a one-button dialog with the text s. The button always dismisses it; type 2 then
        // also opens LoginActivity and type 5 resends PostInfo, while any other type only
        // dismisses. The dialog is shown before its window gets the custom layout, so the layout
        // replaces the content AlertDialog installs on show.
        AlertDialog dlg = new AlertDialog.Builder(context, R.style.myDialogStyles).create();
        dlg.show();
        Window window = dlg.getWindow();
        // *** 主要就是在这里实现这种效果的.
        // 设置窗口的内容页面,布局文件
        window.setContentView(R.layout.green_dialog);
        Button btnKnow = window.findViewById(R.id.sure);
        TextView dialogTv = window.findViewById(R.id.dialogtext);
        dialogTv.setText(s);
        // Touches outside do not close the dialog, so only the button ends it and runs the
        // type-specific step.
        dlg.setCanceledOnTouchOutside(false);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                if (type == 1) {
                    dlg.dismiss();
                } else if (type == 2) {
                    dlg.dismiss();
                    intent.setClass(context,
                            LoginActivity.class);
                    context.startActivity(intent);
                } else if (type == 3) {
                    dlg.dismiss();
                } else if (type == 4) {
                    dlg.dismiss();
                } else if (type == 5) {
                    dlg.dismiss();
                    PostInfo();
                } else {
                    dlg.dismiss();
                }
            }
        });
    }

    //H5请求网络的接口
    private void PostInfo() {
        // Login state and token are read from user storage on every call. The flag must be exactly
        // "true" for the request to go out; any other value posts message 4, which shows the
        // register prompt with a login button.
        String loginflag = AppMMkvData.getUserMMKV().getLoginFlag();
        String senToken = AppMMkvData.getUserMMKV().getToken();
        String url = "trans/v72/req";
        MyLog.i("url", url);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", senToken);
        hashMap.put("carNo", carNo);
        hashMap.put("rentTime", rentTime);
        hashMap.put("revertTime", revertTime);
        // Price, balance, amount and coupon fields are always sent as "0", and source as "1". Only
        // car, times, phone, reason and oil type come from fields.
        hashMap.put("weekUnitPrice", "0");
        hashMap.put("weekTotalPrices", "0");
        hashMap.put("dayUnitPrice", "0");
        hashMap.put("dayTotalPrices", "0");
        hashMap.put("hourUnitPrice", "0");
        hashMap.put("hourTotalPrices", "0");
        hashMap.put("insureUnitPrice", "0");
        hashMap.put("insureTotalPrices", "0");
        hashMap.put("conPhone", conPhone);
        hashMap.put("useBal", "0");
        hashMap.put("totalAmt", "0");
        hashMap.put("rentAmt", "0");
        hashMap.put("source", "1");
        hashMap.put("rentReason", rentReason);
        hashMap.put("oilType", String.valueOf(oilType));
        hashMap.put("disCouponIds", "0");

        if (loginflag.equals("true")) {
            // The request uses the small animation and a true flag. On a response, the data object
            // must hold all seven keys. If any is missing, getString throws, the catch returns,
            // and no message is posted, so handler case 6 only runs once all fields are set.
            mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, url, hashMap, true, null, new HttpReqCallback() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject jsonParser = (JSONObject) new JSONTokener(s)
                                .nextValue();
                        orderNo = jsonParser.getJSONObject("data")
                                .getString("orderNo");
                        tn = jsonParser.getJSONObject("data").getString(
                                "tn");
                        preOrderResult = jsonParser.getJSONObject("data")
                                .getString("preOrderResult");
                        prepAuthResult = jsonParser.getJSONObject("data")
                                .getString("prepAuthResult");
                        payId = jsonParser.getJSONObject("data").getString(
                                "payId");
                        payTime = jsonParser.getJSONObject("data")
                                .getString("payTime");
                        transType = jsonParser.getJSONObject("data")
                                .getString("transType");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Message 6 passes control to handler, which picks either the order progress
                    // screen or the payment plugin.
                    Message message = new Message();
                    message.what = 6;
                    handler.sendMessage(message);
                }

                @Override
                public void onReLoadBtnClick() {
                    // The reload button repeats the whole request with the current field values.
                    PostInfo();
                }

                @Override
                public void onErrorResponse() {
                }
            });
        } else {
            // Sent when not logged in; handler case 4 shows the register prompt with type 2.
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);

        }

    }

    /**
     * These are filled only by a successful PostInfo response and read through the getters below.
     * They stay null until then.
     */
    private String payId;
    private String payTime;
    private String transType;
    private String preOrderResult;
    private String prepAuthResult;
    private String rentReason;
    private String resMsg;

    /**
     * Takes the text before the first ':' as the scheme and returns true only when it equals the
     * dynamic-call prefix compared here. Input without ':' makes indexOf return -1, and substring
     * then throws StringIndexOutOfBoundsException.
     */
    public boolean judgeURL(String data) {
        String whereCome = data.substring(0, data.indexOf(":"));
        if (whereCome.equals("atzuche.dynamic")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean telURL(String data) {
        String whereCome = data.substring(0, data.indexOf(":"));
        if (whereCome.equals("tel")) {
            return true;
        } else {
            return false;
        }
    }

    public void skip(String data) {
        // Runs only when splitting on '=' leaves more than one piece. For example "x:p=" splits to
        // just "x:p" (trailing empty pieces are dropped) and is ignored, while "x:p=eyJ" is
        // processed.
        if (data.split("[=]").length > 1) {

            byte[] b = null;
            // Everything after the first '=' is decoded, so Base64 '=' padding at the end stays
            // part of the payload.
            b = Base64.decode(data.substring(data.indexOf("=") + 1));
            // The bytes become a String in the platform default charset.
            String str = new String(b);
            try {
                JSONObject jsonObject = new JSONObject(str);
                MyLog.i("INFO", "jsonObject:" + jsonObject);

                // info.type selects the action and data holds its arguments. Each branch reads its
                // own keys from data.
                JSONObject dataJson = JsonUtil.getValueOfObject(jsonObject, "data");
                JSONObject infoJson = JsonUtil.getValueOfObject(jsonObject, "info");

                String infoType = JsonUtil.getValueOfStr(infoJson, "type");
                if (WEB_METHOD_TYPE_GO.equals(infoType)) {

                    // getString throws JSONException when pageId is missing. The outer catch then
                    // only prints the stack trace and nothing is dispatched.
                    String pageId = dataJson.getString("pageId");
                    if (pageId.equals("0001")) {        //车辆详情页   (1、首页无标题的界面    2、用车日历界面)
                        String carNo = JsonUtil.getValueOfStr(dataJson, "carNo");
                        String sceneId = JsonUtil.getValueOfStr(dataJson, "sceneId");
                        String lat = JsonUtil.getValueOfStr(dataJson, "lat");
                        String lng = JsonUtil.getValueOfStr(dataJson, "lng");

                        // The car detail screen is built from sceneId and carNo, with lat/lng set
                        // on the builder before starting.
                        stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder(sceneId, carNo);
                        builder.setLatLng(lat, lng);
                        NewCarInfoActivity.startThisAct(context, builder);

                    } else if (pageId.equals("0005")) {    //弹出分享微信界面 或者分享二维码
                        //type( ways="微信，钉钉..." url="路由" shareTitle="分享的文字标题" sharePicUrl="分享的图标";
                        // text = "分享说明", sourceType="CRM渠道来源" )
                        String sharePicUrl = dataJson.has("sharePicUrl") ? dataJson.getString("sharePicUrl") : "";
                        String shareTitle = dataJson.has("shareTitle") ? dataJson.getString("shareTitle") : "";
                        String shareTexT = dataJson.has("text") ? dataJson.getString("text") : "";
                        String shareURL = dataJson.has("url") ? dataJson.getString("url") : "";
                        String shareWays = dataJson.has("ways") ? dataJson.getString("ways") : "";
                        String sourceType = dataJson.has("sourceType") ? dataJson.getString("sourceType") : "";
                        // The optional shareWXMiniVO value is itself a JSON string. When it is
                        // non-empty it is parsed into a UmShareWXMini, which reuses sharePicUrl as
                        // its picture.
                        String shareWxMiniVO = JsonUtil.getValueOfStr(dataJson, "shareWXMiniVO");
                        UmShareBean.UmShareWXMini shareWXMini = null;
                        if (StringUtil.isNotEmpty(shareWxMiniVO)) {
                            JsonUtil jsonUtil = new JsonUtil(shareWxMiniVO);
                            shareWXMini = new UmShareBean.UmShareWXMini();
                            shareWXMini.title = JsonUtil.getValueOfStr2(jsonUtil.getRootObj(), "title");
                            shareWXMini.desc = JsonUtil.getValueOfStr2(jsonUtil.getRootObj(), "desc");
                            shareWXMini.webpageUrl = JsonUtil.getValueOfStr2(jsonUtil.getRootObj(), "webpageUrl");
                            shareWXMini.userName = JsonUtil.getValueOfStr2(jsonUtil.getRootObj(), "userName");
                            shareWXMini.path = JsonUtil.getValueOfStr2(jsonUtil.getRootObj(), "path");
                            shareWXMini.miniprogramType = JsonUtil.getValueOfInt(jsonUtil.getRootObj(), "miniprogramType");
                            shareWXMini.picUrl = sharePicUrl;
                        }

                        // Stored in fields because the share listener reports its result later,
                        // through setShareResultFn.
                        shareCancelFn = dataJson.has("cancel") ? dataJson.getString("cancel") : "";
                        shareSuccessFn = dataJson.has("success") ? dataJson.getString("success") : "";

                        UmShareBean shareBean = new UmShareBean.Builder()
                                .titleText(shareTitle)
                                .sharetext(shareTexT)
                                .sharePic(sharePicUrl)
                                .ways(shareWays)
                                .shareWXMini(shareWXMini)
                                .isCallBackCRM(StringUtil.isNotEmpty(sourceType))
                                .shareURL(shareURL)
                                .build();
                        // crmBean gets source and parentview only when sourceType is non-empty,
                        // matching isCallBackCRM above. Otherwise it keeps its defaults.
                        ShareCkBean crmBean = new ShareCkBean();
                        if (StringUtil.isNotEmpty(sourceType)) {
                            crmBean.source = sourceType;
                            crmBean.view = parentview;
                        }

                        // The context is cast to Activity, so this branch needs an Activity host.
                        UmengShareDialog shareDialog = new UmengShareDialog.Builder()
                                .context((Activity) context)
                                .umShareListener(new UmShareListener() {
                                    @Override
                                    public void onPreBtnClick(String shareChannel, int shareType, String shareUrl) {
                                        // Logs the share attempt with the translated channel name
                                        // and URL before the actual share.
                                        GrowingIOUtil.gioH5PreShareLog(UmShareOptions.transChannelName(shareChannel), shareUrl);
                                    }

                                    @Override
                                    public void onComplete(UmengShareDialog umengShareDialog, Platform platform) {

                                        // Success reports the platform's H5 channel name. Error
                                        // and cancel both send the stored cancel callback.
                                        String channelName = platform.getName();
                                        setShareResultFn(true, UmShareOptions.transChannelH5Name(channelName));

                                    }

                                    @Override
                                    public void onError(UmengShareDialog umengShareDialog, Platform platform) {

                                        setShareResultFn(false, null);

                                    }

                                    @Override
                                    public void onCancel(UmengShareDialog umengShareDialog, Platform platform) {

                                        setShareResultFn(false, null);
                                    }

                                    @Override
                                    public void onDismiss(UmengShareDialog umengShareDialog) {

                                    }
                                })
                                .crmBean(crmBean)
                                .shareBean(shareBean)
                                .build();

                        // initShareMode must follow createDialog and precede show so the dialog
                        // opens in H5 share mode.
                        shareDialog.createDialog().initShareMode(UmengShareDialog.emShareMode.SHARE_DETAILS_H5);
                        shareDialog.show();

                    } else if (pageId.equals("0006")) {    //关闭页面
                        ((Activity) context).finish();

                    } else if (pageId.equals("0007")) {    //返回到租客首页
                        // Opens the main screen on the renter home tab, then finishes the current
                        // web screen.
                        AppMainActivity.startThisAct((Activity) context, 0, emNavTabIndex.PAGE_RENTER_HOME, false);
                        ((Activity) context).finish();

                    } else if (pageId.equals("0008")) {    //跳转到图片上传页面
                        // orderNo is required: getString throws if it is missing and the outer
                        // catch ends the call. uniqueNo defaults to empty.
                        String orderNo = dataJson.getString("orderNo");
                        String uniqueNo = dataJson.has("uniqueNo") ? dataJson.getString("uniqueNo") : "";

                        go2ChuXianPicUpload(orderNo, uniqueNo);
                    } else if (pageId.equals("0009")) {   //将微信公众号的图片保存到相册中去

                        // Copies a bundled asset into the app's external files directory, then
                        // sends a media-scan broadcast for that file so it shows up in the
                        // gallery.
                        String saveUrl = context.getExternalFilesDir("") + "/com.Galnelio/atzc_gzh.jpg";
                        CommonUtils.copyAssestFileToSdcard(context, "atzc_gzh.jpg", saveUrl);

                        // 设置Intent数据和类型
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File(saveUrl)));
                        // 发送广播
                        context.sendBroadcast(intent);
                    } else if (pageId.equals("0010")) {   //返回到上一级H5页面
                        // 0010 through 0013 forward to the host. Showing or hiding the top-right
                        // button only works with a CustomWebViewActivity context.
                        gobackWebView();
                    } else if (pageId.equals("0011")) {   //打开一个新的H5窗口
                        openH5Window(JsonUtil.getValueOfStr(dataJson, "title"), JsonUtil.getValueOfStr(dataJson, "url"));
                    } else if (pageId.equals("0012")) {   //显示当前页面的右上角按钮
                        setActivityTopRight(true);
                    } else if (pageId.equals("0013")) {   //隐藏当前界面的右上角按钮
                        setActivityTopRight(false);
                    } else if (pageId.equals("0014")) {   //微信授权的回调
                        // The callback name is captured by the listener, so the user info goes to
                        // that one JS function whatever the return code. Type 10005, by contrast,
                        // chooses between two callbacks.
                        String callbackFn = JsonUtil.getValueOfStr(dataJson, "callback");
                        WxLogin wxLogin = new WxLogin((Activity) context, WxLogin.emWXAction.WX_ACCREDIT, new WxLogin.stWxInfo() {
                            @Override
                            public void cbUserInfo(Map<String, Object> mapUserInfo) {

                                getWxUserInfo(callbackFn, mapUserInfo);

                            }
                        }, false);
                        wxLogin.toWxLogin();
                    } else if (pageId.equals("0015")) {   //评价代驾
                        // All four values are passed as String extras. Missing keys go through
                        // JsonUtil.getValueOfStr rather than throwing.
                        String carNo = JsonUtil.getValueOfStr(dataJson, "carNo");
                        String platformCarService = JsonUtil.getValueOfStr(dataJson, "platformCarService");
                        String isSignCarOwner = JsonUtil.getValueOfStr(dataJson, "isSignCarOwner");
                        String practiceFlag = JsonUtil.getValueOfStr(dataJson, "practiceFlag");

                        Intent intent = new Intent();
                        intent.setClass(context, EditAgentQHCarActivity.class);
                        intent.putExtra("platformCarService", platformCarService);
                        intent.putExtra("isSignCarOwner", isSignCarOwner);
                        intent.putExtra("practiceFlag", practiceFlag);
                        intent.putExtra("carNo", carNo);
                        context.startActivity(intent);
                    } else if (pageId.equals("0016")) {   //车主总里程限制设置
                        // The mileage screen is started for a result from the hosting Activity.
                        String carNo = JsonUtil.getValueOfStr(dataJson, "carNo");
                        String mileageLimit = JsonUtil.getValueOfStr(dataJson, "mileageLimit");
                        String isSignCarOwner = JsonUtil.getValueOfStr(dataJson, "isSignCarOwner");
                        //跳转
                        EditCarMileageLimitActivity.startThisActForResult((Activity) context, carNo, mileageLimit, isSignCarOwner);
                    } else if (pageId.equals("0017")) {   //车主设置O2O和分时日租
                        // Only carNo is passed to the price editing screen.
                        String carNo = JsonUtil.getValueOfStr(dataJson, "carNo");
                        //跳转到车主的设置o2o、日租、短租价格
                        Intent intent = new Intent();
                        intent.putExtra("carNo", carNo);
                        intent.setClass(context, EditCarPriceActivity.class);
                        context.startActivity(intent);
                    } else if (pageId.equals("0018")) {

                    } else if (pageId.equals("0019")) {

                    } else if (pageId.equals("0020")) {   //推送后台 如果不响应打开app 展示一个通知栏 成功 失败
                        // Only the exact value "1" passes true. Empty, missing or any other value
                        // passes false.
                        String ignore = JsonUtil.getValueOfStr(dataJson, "ignore");
                        if (StringUtil.isNotEmpty(ignore) && ignore.equals("1")) {
                            AppOpsUtils.dealNotifyWaringOpt(context, true);
                        } else {
                            AppOpsUtils.dealNotifyWaringOpt(context, false);
                        }
                    } else if (pageId.equals("0021")) {  //亲情订单双向评价完成后点击返回按钮关闭当前界面
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.dialog_exit_anim, R.anim.dialog_exit_anim);
                    } else if (pageId.equals("0022")) {  //挂单通道，跳转到APP无感知免押激活页面
                        // Starts the activation screen, then finishes the current one.
                        EquityActivateActivity.startThisAct((Activity) context);
                        ((Activity) context).finish();
                    } else if (pageId.equals("0023")) { //执行跳转到新车主中心的API.车辆列表
                        // Opens the owner car list for the given carNo, passing false and null as
                        // the remaining arguments.
                        String carNo = JsonUtil.getValueOfStr(dataJson, "carNo");
                        //跳转到新的车辆列表
                        OwnerCarInfoActivity.startThisActOnly(context, false, carNo, null);
                    } else {
                        // pageIds not listed above reach this alert. Its type 3 only dismisses it.
                        // The 0018 and 0019 branches do nothing.
                        SendAlter("当前版本暂不支持此次操作，请更新新版哦~", 3);
                    }
                } else if (WEB_METHOD_LOGIN.equals(infoType)) {
                    // The success and cancel names go to openLogin, which stores them in
                    // inSucess/inCancel.
                    String sucess = JsonUtil.getValueOfStr(dataJson, "success");
                    String cancel = JsonUtil.getValueOfStr(dataJson, "cancel");

                    openLogin(sucess, cancel);
                } else if (WEB_METHOD_LOADING_OPEN.equals(infoType)) {
                    openLoading();
                } else if (WEB_METHOD_LOADING_CLOSE.equals(infoType)) {
                    closeLoading();
                } else if (WEB_METHOD_DIALOG_TOAST.equals(infoType)) {
                    // The text is shown as-is through ToastUtil, with no callback to the page.
                    String content = JsonUtil.getValueOfStr(dataJson, "text");
                    showToast(content);
                } else if (WEB_METHOD_GET_TOKEN.equals(infoType)) {
                    // The token comes from user storage and is returned through createFnForToken.
                    String callback = JsonUtil.getValueOfStr(dataJson, "callback");
                    getToken(callback);
                } else if (WEB_METHOD_AJAX.equals(infoType)) {
                    // data.data is a JSON string whose top-level keys become the POST parameters
                    // in openAjax.
                    String url = JsonUtil.getValueOfStr(dataJson, "url");
                    String success = JsonUtil.getValueOfStr(dataJson, "success");
                    String error = JsonUtil.getValueOfStr(dataJson, "error");
                    String ajaxData = JsonUtil.getValueOfStr(dataJson, "data");
                    openAjax(url, success, error, ajaxData);
                } else if (WEB_METHOD_GET_DEVICE_ID.equals(infoType)) {
                    // The device id returned to the page is the value getMac returns from user
                    // storage.
                    String callback = JsonUtil.getValueOfStr(dataJson, "callback");
                    getDevice(callback);
                } else if (WEB_METHOD_DIALOG_OK_CANCEL.equals(infoType)) {
                    String title = JsonUtil.getValueOfStr(dataJson, "title");
                    String text = JsonUtil.getValueOfStr(dataJson, "text");
                    String okText = JsonUtil.getValueOfStr(dataJson, "okText");
                    String cancelText = JsonUtil.getValueOfStr(dataJson, "cancelText");
                    String ok = JsonUtil.getValueOfStr(dataJson, "ok");
                    String cancel = JsonUtil.getValueOfStr(dataJson, "cancel");
                    // Both dialog variants show nothing when any text or callback name is empty.
                    showDialog(title, text, okText, cancelText, ok, cancel);
                } else if (WEB_METHOD_DIALOG_OK.equals(infoType)) {
                    String title = JsonUtil.getValueOfStr(dataJson, "title");
                    String text = JsonUtil.getValueOfStr(dataJson, "text");
                    String okText = JsonUtil.getValueOfStr(dataJson, "okText");
                    String ok = JsonUtil.getValueOfStr(dataJson, "ok");
                    showDialog(title, text, okText, ok);
                } else if (WEB_METHOD_OPEN_URL.equals(infoType)) {
                    String title = JsonUtil.getValueOfStr2(dataJson, "title");
                    String url = JsonUtil.getValueOfStr(dataJson, "url");
                    String isShowNaviBar = JsonUtil.getValueOfStr(dataJson, "isShowNaviBar");
                    // The navigation bar is shown only when isShowNaviBar is exactly "true".
                    // Anything else, including a missing value, hides it.
                    openUrl(url, title, "true".equals(isShowNaviBar));
                } else if (WEB_METHOD_CARINFO_NO_TITLE.equals(infoType)) {
                    //不需要处理 已经放在title为0001和0005的里面
                } else if (WEB_METHOD_SET_TITLE.equals(infoType)) {
                    String title = JsonUtil.getValueOfStr(dataJson, "title");
                    // Only a CustomWebViewActivity context gets the title change. There is no
                    // callback fallback.
                    setActivityTitle(title);
                } else if (WEB_METHOD_SET_TOP_RIGHT_BUTTON.equals(infoType)) {
                    String topRightCallback = JsonUtil.getValueOfStr(dataJson, "callback");
                    // The callback name is stored before the button text is applied.
                    topRightListener = topRightCallback;

                    String btnText = JsonUtil.getValueOfStr(dataJson, "btnText");
                    setActivityTopRight(btnText);
                } else if (WEB_METHOD_GET_LOCATION.equals(infoType)) {
                    //获取经纬度信息
                    String call = JsonUtil.getValueOfStr(dataJson, "callback");
                    // Returns the last known coordinates held by the application. Type 10007 asks
                    // the host for a fresh fix instead.
                    getLocation(call);

                } else if (WEB_METHOD_NUMBER_FINISH.equals(infoType)) {
                    int number = JsonUtil.getValueOfInt(dataJson, "number");
                    finishWebView(number);
                } else if (WEB_METHOD_PAY.equals(infoType)) {
                    // finish becomes inSucess and cancel becomes inCancel. scene and periodNum
                    // decide the pay type and period in openPay.
                    String orderNo = JsonUtil.getValueOfStr(dataJson, "orderNo");
                    String scene = JsonUtil.getValueOfStr(dataJson, "scene");
                    String periodNum = JsonUtil.getValueOfStr2(dataJson, "periodNum");
                    String sucess = JsonUtil.getValueOfStr(dataJson, "finish");
                    String cancel = JsonUtil.getValueOfStr(dataJson, "cancel");

                    openPay(orderNo, sucess, cancel, scene, periodNum);
                } else if (WEB_METHOD_VERIF.equals(infoType)) {
                    String source = JsonUtil.getValueOfStr(dataJson, "source");
                    // Callback names are stored in the shared fields before verification starts.
                    // Login, pay and 10005 write the same fields, so the latest request decides
                    // which names apply.
                    inSucess = JsonUtil.getValueOfStr(dataJson, "finish");
                    inCancel = JsonUtil.getValueOfStr(dataJson, "cancel");

                    openVerif();
                } else if (WEB_METHOD_WX_ACCREDIT.equals(infoType)) {
                    // The listener reads inSucess/inCancel when it fires, not when it is created.
                    // A request that overwrites them in between changes which callback gets the
                    // result.
                    inSucess = JsonUtil.getValueOfStr(dataJson, "success");
                    inCancel = JsonUtil.getValueOfStr(dataJson, "error");
                    //微信授权登录
                    WxLogin wxLogin = new WxLogin((Activity) context, WxLogin.emWXAction.WX_ACCREDIT, new WxLogin.stWxInfo() {
                        @Override
                        public void cbUserInfo(Map<String, Object> mapUserInfo) {
                            // The code is compared as a string, so an Integer 0 and a String "0"
                            // both take the success path.
                            if ("0".equals(mapUserInfo.get("wxReturnCode").toString())) {
                                getWxUserInfo(inSucess, mapUserInfo);
                            } else {
                                getWxUserInfo(inCancel, mapUserInfo);
                            }

                        }
                    }, false);
                    wxLogin.toWxLogin();
                } else if (WEB_METHOD_GET_NOW_LOCATION.equals(infoType)) {
                    String callback = JsonUtil.getValueOfStr(dataJson, "callback");
                    getNowLocation(callback);
                } else if (WEB_METHOD_GET_Contact.equals(infoType)) {
                    String callback = JsonUtil.getValueOfStr(dataJson, "callback");
                    // Contacts come from the activity when it is a CustomWebViewActivity,
                    // otherwise from the callback. With neither, nothing happens.
                    if (context instanceof CustomWebViewActivity) {
                        ((CustomWebViewActivity) context).getContact(callback);
                    } else if (mWebmethodCb != null) {
                        mWebmethodCb.getContact(callback);
                    }
                } else {
                    // An unknown info.type shows the update-required alert, which only dismisses.
                    SendAlter("当前版本暂不支持此次操作，请更新新版哦~", 3);
                }

            } catch (Exception e) {
                // Any JSON, cast or lookup failure in the dispatch ends it with just a printed
                // stack trace. The page gets no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the payId from the last successful PostInfo response, or null if none has succeeded.
     */
    public String getPayId() {
        return payId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTransType() {
        return transType;
    }

    public String getPreOrderResult() {
        return preOrderResult;
    }

    private void go2ChuXianPicUpload(String orderNo, String uniqueNo) {

        // Order type is 5 in renter mode and 6 otherwise.
        int order_type = 0;
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            order_type = 5;
        } else {
            order_type = 6;
        }

        SuperUploadPhotosActivity.startThisAct(context, orderNo, uniqueNo, order_type);

    }

    //H5开启loading
    private void openLoading() {
        // Loading, back, finish and new-window calls all follow the same routing: a
        // CustomWebViewActivity context first, then the callback if set.
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.startLoading();
        } else {
            if (mWebmethodCb != null) {
                mWebmethodCb.startLoading();
            }
        }
    }

    //H5关闭loading
    private void closeLoading() {
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.endLoading();
        } else {
            if (mWebmethodCb != null) {
                mWebmethodCb.endLoading();
            }
        }
    }

    //返回到上一级H5页面
    private void gobackWebView() {
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.goBackWebView();
        } else {
            if (mWebmethodCb != null) {
                mWebmethodCb.goBackWebView();
            }
        }
    }

    //设置H5 webviewactivity是否关闭
    private void finishWebView(int number) {
        // number is passed through unchanged; the host decides how many H5 levels to close.
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.finishWebView(number);
        } else {
            if (mWebmethodCb != null) {
                mWebmethodCb.finishWebView(number);
            }
        }
    }

    //开始重新打开一个新的H5窗口
    private void openH5Window(String title, String url) {
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.openH5Window(title, url);
        } else {
            if (mWebmethodCb != null) {
                mWebmethodCb.openH5Window(title, url);
            }
        }
    }

    //显示toast提示消息.
    private void showToast(String content) {
        // No thread switch is done here, so it runs on whatever thread called skip().
        ToastUtil.show(content);
    }

    //进行异步请求
    private void openAjax(String url, final String successFn, final String errorFn, String data) {
        //封装参数
        HashMap<String, Object> hashMap = new HashMap<>();
        // Each top-level value is read with getString, so numbers and nested objects are sent as
        // their string form. If data does not parse, the map stays empty and the request still
        // goes out.
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> key = jsonObject.keys();

            while (key.hasNext()) {
                String keyData = key.next();
                String vlaue = jsonObject.getString(keyData);

                hashMap.put(keyData, vlaue);
            }
        } catch (Exception e) {
        }
        //进行网络请求
        List<String> paramiter = new ArrayList<>();
        paramiter.add("all");
        // Sent without animation. Network errors and reload clicks are ignored, so the page gets
        // no callback in those cases.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, hashMap, false, paramiter, new HttpReqCallback() {
            @Override
            public void onResponse(String s) {
                // BaseParser decides which callback name is used. In both cases the full raw
                // response is sent to the page.
                BaseParser parser = new BaseParser(s);
                if (parser.isSucessed()) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString(AJAX_FN, successFn);
                    bundle.putString(AJAX_RESP, s);
                    message.setData(bundle);
                    // The result goes through myHandler, so the payload is built on the thread
                    // that owns it, not in the network callback.
                    myHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString(AJAX_FN, errorFn);
                    bundle.putString(AJAX_RESP, s);
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                }
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });

    }

    /**
     * This can be reached from network callbacks, a worker thread and dialog clicks, so delivery
     * is moved to the UI thread. str is the Base64 payload.
     */
    private void clickJsMethod(final String str) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof CustomWebViewActivity) {
                    CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
                    webViewActivity.clickJsMethod(str);
                } else {
                    if (mWebmethodCb != null) {
                        mWebmethodCb.clickJsMethod(str);
                    }
                }
            }
        });
    }

    private void getToken(String callbackFn) {
        // The token is read at call time. After openLogin it is "0" until a new login stores
        // another.
        String data = createFnForToken(callbackFn, AppMMkvData.getUserMMKV().getToken(context));
        clickJsMethod(data);
    }

    private void getDevice(String callbackFn) {
        String data = createFnForDevice(callbackFn, AppMMkvData.getUserMMKV().getMac(context));
        clickJsMethod(data);
    }

    //获取经纬度信息， 并且进行返回
    private void getLocation(String callbackFn) {
        // The location payload holds the values known at this moment; no new fix is requested.
        String data = createFnForLocation(callbackFn);
        clickJsMethod(data);
    }

    //获取微信用户信息之后
    private void getWxUserInfo(String fnId, Map<String, Object> mapUserInfo) {
        try {
            // Builds {"fnId", "data":{wxReturnCode, unionid, nickname, headimgurl, openid}}.
            // Missing map entries are null, and JSONObject.put drops a key whose value is null.
            JSONObject job = new JSONObject();
            job.put("fnId", fnId);
            JSONObject data = new JSONObject();
            data.put("wxReturnCode", mapUserInfo.get("wxReturnCode"));
            data.put("unionid", mapUserInfo.get("unionid"));
            data.put("nickname", mapUserInfo.get("nickname"));
            data.put("headimgurl", mapUserInfo.get("headimgurl"));
            data.put("openid", mapUserInfo.get("openid"));

            job.put("data", data);
            String str = job.toString();
            // The bytes use the platform default charset before Base64 encoding. Any failure sends
            // nothing to the page.
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            MyLog.s("11", "getWxUserInfo() ---str = " + str);

            clickJsMethod(str);
        } catch (Exception e) {

        }
    }

    /**
     * Single-button dialog. Tapping OK sends {"fnId": okCallback} to the page and then dismisses
     * it.
     */
    private void showDialog(final String title, final String content, final String okBtnText, final String okCallback) {
        if (StringUtil.isEmpty(title)) {
            return;
        }
        if (StringUtil.isEmpty(content)) {
            return;
        }
        if (StringUtil.isEmpty(okBtnText)) {
            return;
        }
        if (StringUtil.isEmpty(okCallback)) {
            return;
        }
        // A plain Dialog is shown first so its window accepts the blue_dialog layout set next.
        final Dialog dlg = new Dialog(context, R.style.myDialogStyles);
        dlg.show();
        Window window = dlg.getWindow();
        // *** 主要就是在这里实现这种效果的.
        // 设置窗口的内容页面,布局文件
        window.setContentView(R.layout.blue_dialog);

        Button btnKnow = window.findViewById(R.id.sure);
        TextView dialogTv = window.findViewById(R.id.dialogtext);
        TextView dialogTitle = window.findViewById(R.id.dialog_title);
        dialogTitle.setVisibility(View.VISIBLE);

        btnKnow.setText(okBtnText);
        dialogTv.setText(content);
        dialogTitle.setText(title);

        // Outside touches are ignored, so the page always gets its ok callback when the dialog
        // closes.
        dlg.setCanceledOnTouchOutside(false);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String str = createFnStr(okCallback);
                clickJsMethod(str);

                dlg.dismiss();
            }
        });

    }

    /**
     * Two-button dialog. Each button sends its own callback name and then dismisses.
     */
    private void showDialog(final String title, final String content, final String okBtnText, final String cancelBtnText, final String okCallback, final String cancelCallback) {
        if (StringUtil.isEmpty(title)) {
            return;
        }
        if (StringUtil.isEmpty(content)) {
            return;
        }
        if (StringUtil.isEmpty(okBtnText)) {
            return;
        }
        if (StringUtil.isEmpty(cancelBtnText)) {
            return;
        }
        if (StringUtil.isEmpty(okCallback)) {
            return;
        }
        if (StringUtil.isEmpty(cancelCallback)) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.myDialogStyles).create();
        dlg.show();
        Window window = dlg.getWindow();
        // *** 主要就是在这里实现这种效果的.
        // 设置窗口的内容页面,布局文件
        window.setContentView(R.layout.blue_dialog_two_normal);

        Button btnKnow = window.findViewById(R.id.sure);
        Button btnCancel = window.findViewById(R.id.cancel);
        TextView dialogTv = window.findViewById(R.id.dialogtext);
        TextView dialogTitle = window.findViewById(R.id.dialog_title);
        dialogTitle.setVisibility(View.VISIBLE);

        btnKnow.setText((okBtnText));
        btnCancel.setText(cancelBtnText);
        dialogTv.setText(content);
        dialogTitle.setText(title);

        dlg.setCanceledOnTouchOutside(false);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String str = createFnStr(okCallback);
                clickJsMethod(str);

                dlg.dismiss();
            }
        });

        // Cancel mirrors OK but sends cancelCallback, so exactly one callback fires per dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = createFnStr(cancelCallback);
                clickJsMethod(str);

                dlg.dismiss();

            }
        });
    }

    ///数据接口
    public static String createFnStr(String fn) {
        // Returns Base64 of {"fnId": fn}. For example fn "cb1" encodes {"fnId":"cb1"}. A null fn
        // removes the key and encodes {}. null is returned only when building throws.
        try {
            JSONObject job = new JSONObject();
            job.put("fnId", fn);

            String str = job.toString();
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Static, so it can be called without an instance. It encodes {"fnId", "data":{"token",
     * "mobile"}} the same way.
     */
    public static String createFnForLogin(String fnId, String token, String phone) {
        try {
            JSONObject job = new JSONObject();
            job.put("fnId", fnId);
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("mobile", phone);
            job.put("data", data);

            String str = job.toString();
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            return str;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Encodes {"fnId", "data":{"token"}}. null is returned only on an exception.
     */
    public String createFnForToken(String fn, String token) {
        try {
            JSONObject job = new JSONObject();
            job.put("fnId", fn);
            JSONObject data = new JSONObject();
            data.put("token", token);
            job.put("data", data);

            String str = job.toString();
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The device id is sent under the key deviceNum.
     */
    public String createFnForDevice(String fn, String deviceId) {
        try {
            JSONObject job = new JSONObject();
            job.put("fnId", fn);
            JSONObject data = new JSONObject();
            data.put("deviceNum", deviceId);
            job.put("data", data);

            String str = job.toString();
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The city code comes from user storage; longitude and latitude are the application's current
     * values at call time.
     */
    public String createFnForLocation(String fn) {
        try {
            JSONObject job = new JSONObject();
            job.put("fnId", fn);
            JSONObject data = new JSONObject();
            data.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
            data.put("longitude", GalnelioApplication.getAppContext().getCurrentLon());
            data.put("latitude", GalnelioApplication.getAppContext().getCurrentLat());
            job.put("data", data);

            String str = job.toString();
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * dataJsonStr must be JSON object text. Otherwise JSONException makes this return null, and
     * myHandler still forwards that null.
     */
    public String createFnForAjax(String fn, String dataJsonStr) {
        try {
            JSONObject job = new JSONObject();
            job.put("fnId", fn);
            JSONObject data = new JSONObject(dataJsonStr);
            job.put("data", data);

            MyLog.d("Ajax: ", job.toString());

            String str = job.toString();
            byte[] params = str.getBytes();
            str = Base64.encode(params);

            return str;

        } catch (Exception e) {
            return null;
        }
    }

    //统一处理H5登录
    public void openLogin(String sucess, String cancel) {
        // A stored isCloseWebLogin value of true turns off the whole H5 login flow, including the
        // logout below.
        if (SPHelp.getInstance().getBooleanValue("isCloseWebLogin", false)) {
            return;
        }
        MyLog.e("web", "dev, openLogin_loginChecker from web");
        // The session is marked expired and the token set to "0" before the login screen opens, so
        // the old login is gone even if the user cancels.
        AppMMkvData.getUserMMKV().setloginFlag("expired");
        AppMMkvData.getUserMMKV().setToekn("0");
        //清空hello logininfo
        HelloLoginInfoHelper.clear();

        Intent intent = new Intent();
        intent.setClass(context,
                LoginActivity.class);
        intent.setFlags(1000);

        // The success name is always replaced. The cancel name changes only when non-empty, so an
        // earlier cancel name survives an empty one.
        this.inSucess = sucess;
        if (StringUtil.isNotEmpty(cancel)) {
            this.inCancel = cancel;
        }

        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            // Request code 1000 lets the host match the login result in onActivityResult.
            webViewActivity.startActivityForResult(intent, 1000);
        } else {
            if (mWebmethodCb != null) {
                mWebmethodCb.startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * Callback names shared by login, pay, verification and 10005. They are public and overwritten
     * by each of those requests.
     */
    public String inCancel;
    public String inSucess;

    //统一处理H5 开启支付
    public void openPay(String orderNo, String sucess, String cancel, String scene, String periodNum) {
        this.inSucess = sucess;
        this.inCancel = cancel;
        if (context instanceof CustomWebViewActivity) {
            // scene "transIncrement" selects pay_type_supplement and anything else selects
            // pay_type_h5. An empty periodNum becomes "-1". For example scene "" with periodNum
            // "3" gives pay_type_h5 and "3".
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            //支付参数
            PayListEnterActivity.startThisAct(webViewActivity, orderNo, !"transIncrement".equals(scene) ? "pay_type_h5" : "pay_type_supplement",
                    !StringUtil.isNotEmpty(periodNum) ? "-1" : periodNum);

        } else {
            // In this branch the callback object itself is cast to Activity, so it must be one.
            if (mWebmethodCb != null) {
                //支付参数
                PayListEnterActivity.startThisAct((Activity) mWebmethodCb, orderNo, !"transIncrement".equals(scene) ? "pay_type_h5" : "pay_type_supplement",
                        !StringUtil.isNotEmpty(periodNum) ? "-1" : periodNum);
            }
        }
    }

    //统一处理认证 注册-》身份证-》驾驶证
    public void openVerif() {
        // The stored state selects the step: 1 binds a phone to the stored openid (and is skipped
        // when none is stored), 2 is ID card, 3 is driving licence, and 4 is mobile verification.
        // A missing value or any other number does nothing.
        String verificateionStr = SPHelp.getInstance().getStringValue("user_verification_State");
        if (StringUtil.isNotEmpty(verificateionStr)) {
            int verification = StringUtil.parseToInt(verificateionStr);
            switch (verification) {
                case 1:
                    if (StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid"))) {
                        if (context instanceof CustomWebViewActivity) {
                            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
                            BindmobileActivity.startThisActForWebResult(webViewActivity, SPHelp.getInstance().getStringValue("wx_openid"), "1", "0", BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);

                        } else {
                            if (mWebmethodCb != null) {
                                Map<String, String> adParams = new HashMap<>();
                                adParams.put("from", context.getClass().getSimpleName());
                                AtLog.w(34, 515, adParams);

                                Intent bindIntent = new Intent();
                                bindIntent.setClass((Activity) context, BindmobileActivity.class);
                                bindIntent.putExtra("veriftype", "1");
                                bindIntent.putExtra("openId", SPHelp.getInstance().getStringValue("wx_openid"));
                                bindIntent.putExtra("code", "0");
                                mWebmethodCb.startActivityForResult(bindIntent, BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);
                            }
                        }
                    }
                    break;
                case 2:
                    if (context instanceof CustomWebViewActivity) {
                        CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
                        IDCardVerifActivity.startThisActForWebResult(webViewActivity, "1", true, BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);

                    } else {
                        if (mWebmethodCb != null) {
                            Map<String, String> adParams = new HashMap<>();
                            adParams.put("from", context.getClass().getSimpleName());
                            AtLog.w(35, 526, adParams);

                            Intent idCardIntent = new Intent();
                            idCardIntent.setClass((Activity) context, IDCardVerifActivity.class);
                            idCardIntent.putExtra("veriftype", "1");
                            mWebmethodCb.startActivityForResult(idCardIntent, BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);
                        }
                    }
                    break;
                case 3:
                    if (context instanceof CustomWebViewActivity) {
                        CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
                        DriverVerifActivity.startThisActForWebResult(webViewActivity, "1", BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);

                    } else {
                        if (mWebmethodCb != null) {
                            // Case 3's fallback starts from the context, not the callback, so the
                            // context must still be an Activity.
                            DriverVerifActivity.startThisActForWebResult((Activity) context, "1", BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);
                        }
                    }
                    break;
                case 4:
                    if (context instanceof CustomWebViewActivity) {
                        CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
                        BindMobileVerifActivity.startThisAct(webViewActivity, "2", BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);

                    } else {
                        if (mWebmethodCb != null) {
                            Map<String, String> adParams = new HashMap<>();
                            adParams.put("from", context.getClass().getSimpleName());
                            AtLog.w(34, 515, adParams);

                            Intent bindMobileIntent = new Intent();
                            bindMobileIntent.setClass((Activity) context, BindMobileVerifActivity.class);
                            bindMobileIntent.putExtra("veriftype", "2");
                            mWebmethodCb.startActivityForResult(bindMobileIntent, BannerViewTencentActivity.INTENT_FLAG_OLDVERIF_WEB);
                        }
                    }
                    break;
            }

        }
    }

    //h5常用工具代码
    //分享结果回调给H5
    public void setShareResultFn(boolean isSuccess, String way) {
        // On success this builds {"fnId": shareSuccessFn, "data":{"channelName": way}}. Otherwise
        // it uses createFnStr(shareCancelFn). Nothing is sent when the result is empty.
        String shareResultFn = null;
        if (isSuccess) {
            try {
                JSONObject job = new JSONObject();
                job.put("fnId", shareSuccessFn);
                JSONObject data = new JSONObject();
                data.put("channelName", way);
                job.put("data", data);

                String str = job.toString();
                byte[] params = str.getBytes();
                str = Base64.encode(params);

                shareResultFn = str;
            } catch (Exception e) {
            }
        } else {
            shareResultFn = createFnStr(shareCancelFn);
        }
        if (StringUtil.isNotEmpty(shareResultFn)) {
            clickJsMethod(shareResultFn);
        }

    }

    //调取开启新界面的方法
    public void openUrl(String url, String title, boolean showNaviBar) {
        // Always opens a new BannerViewTencentActivity with title, redirectUrl and isShowNaviBar
        // extras and its RECORD_STACK flag, whatever the current host is.
        MyLog.e("web", "dev, BannerViewTencentActivity openUrl=" + url);

        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("redirectUrl", url.toString());
        intent.putExtra("isShowNaviBar", showNaviBar);

        intent.setFlags(BannerViewTencentActivity.RECORD_STACK);

        intent.setClass(context,
                BannerViewTencentActivity.class);
        context.startActivity(intent);

    }

    /**
     * Only a CustomWebViewActivity host can change its title or top-right button. Other hosts
     * ignore these calls.
     */
    public void setActivityTitle(String title) {
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.setTitle(title);
        }
    }

    public void setActivityTopRight(String btnText) {
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.setTopRightButton(btnText);
        }
    }

    public void setActivityTopRight(boolean isShow) {
        if (context instanceof CustomWebViewActivity) {
            CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
            webViewActivity.setTopRightButton(isShow);
        }
    }

    /**
     * The host's getNowLocation runs on a new thread. With a non-CustomWebViewActivity context the
     * thread does nothing and the page gets no reply.
     */
    private void getNowLocation(final String callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof CustomWebViewActivity) {

                    CustomWebViewActivity webViewActivity = (CustomWebViewActivity) context;
                    webViewActivity.getNowLocation(callback);
                }
            }
        });
        thread.start();
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds Webmethod. It drives the PostInfo flow by message number.
     */
    private Handler handler = new Handler() {
        // One Intent is reused by every message, so extras and the target class stay set across
        // cases 6 and 7.
        Intent intent = new Intent();

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    atProgressDialog.dismissDialog();
                    // Shows the stored resMsg in a dismiss-only alert after closing the progress
                    // dialog.
                    SendAlter(resMsg, 3);
                    break;

                case 4:
                    atProgressDialog.dismissDialog();
                    SendAlter(
                            "你还不是凹凸租车的用户\n赶快注册,\n" + "体验便宜又快捷的租车服务",
                            2);
                    break;
                case 5:
                    atProgressDialog.dismissDialog();
                    ToastUtil.show("网络不给力哦,请检查网络状态");
                    break;
                case 6:
                    // If either pre-authorisation or pre-order result is "3", the order progress
                    // screen opens and this page finishes. Otherwise payment starts with tn and
                    // the configured pay mode.
                    if (prepAuthResult.equals("3") || preOrderResult.equals("3")) {
                        intent.putExtra("orderNo", orderNo);
                        intent.setClass(context, BuyProgress4Activity.class);
                        intent.setFlags(10086);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        String payMode = AtzucheReleaseSwitch.getApplicationConfig().getPayMode();
                        int ret = UPPayAssistEx.startPay((Activity) context, null, null,
                                tn, payMode);
                        if (ret == -1) {
                            // 如果没安装，调用安装支付控件接口
                            UPPayAssistEx.installUPPayPlugin(context);
                        }

                    }
                    break;
                case 7:
                    // Same progress-screen route as case 6, but closes the progress dialog first.
                    atProgressDialog.dismissDialog();
                    intent.putExtra("orderNo", orderNo);
                    intent.setClass(context, BuyProgress4Activity.class);
                    intent.setFlags(10086);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Turns the ajax callback name and raw response into the Base64 payload and sends it to the
     * page. The response must parse as a JSON object, or createFnForAjax gives null.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //通知第三方
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String fnId = (String) data.get(AJAX_FN);
            String resp = data.getString(AJAX_RESP);
            String str = createFnForAjax(fnId, resp);
            clickJsMethod(str);

        }
    };

    /**
     * Host contract used when context is not a CustomWebViewActivity. It covers the same calls
     * this class otherwise makes directly on that activity.
     */
    public interface WebmethodCb {
        /**
         * Called by openLogin (request code 1000) and by openVerif's fallback paths to start
         * screens whose results the host receives.
         */
        void startActivityForResult(Intent intent, int requestCode);

        /**
         * Receives every Base64 payload meant for the page. It is called on the UI thread through
         * clickJsMethod.
         */
        void clickJsMethod(String str);

        void startLoading();

        void endLoading();

        void goBackWebView();

        void finishWebView(int number);

        void openH5Window(String title, String url);

        /**
         * Receives the callback name for type 10009; the host picks a contact and answers the page
         * itself.
         */
        void getContact(String callback);
    }

}
