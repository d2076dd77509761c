/*
 * Production settings: the getters return the live server, web, H5 and image addresses, choosing
 * HTTPS or HTTP by the shared AtzucheReleaseSwitch.ENABLE_HTTPS flag on each call, and report
 * release mode with pay mode "00". Creating an instance also changes global state, since the
 * constructor writes switches in AtzucheReleaseSwitch. Static fields hold further fixed addresses
 * for the shop, FAQ and OCR services that code can use without an instance.
 */
package com.Galnelio.AppConfig;

import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.SPHelp;

public class ReleaseConfig extends ApplicationConfig {

    /**
     * Public, static and not final, so any code can reassign this shop address at runtime.
     */
    public static String AtShop_URL = "http://shop.example/mall/type/app";

    ///////////////////////////////////////////////////////////////////////////
    // ocr相关
    ///////////////////////////////////////////////////////////////////////////

    public static final String FAQ_URL = "http://faq.example"; // faq的链接
    public static final String OCR_PHOTO_TYPE_IDCARD_URL = "http://ocr.example:9101/icr/recognize_id_card?encoding=utf8&user=YOUR_OCR_USER&pass=YOUR_OCR_PASSWORD";
    public static final String OCR_PHOTO_TYPE_LICENSE_URL = "http://ocr.example:9102/icr/recognize_vehicle_license?encoding=utf8";
    public static final String OCR_PHOTO_TYPE_DRIVER_URL = "http://ocr.example:9103/icr/recognize_driving_license?encoding=utf8";

    public ReleaseConfig() {
        // The log switch takes the stored isShowAdbLog preference, false when absent, read once at
        // construction.
        AtzucheReleaseSwitch.setRespLogShow(SPHelp.getInstance().getBooleanValue("isShowAdbLog", false));
        // WebView caching and mixed content are turned on for the whole process as a side effect
        // of building this config.
        AtzucheReleaseSwitch.mOpenWebViewCache = true;
        AtzucheReleaseSwitch.mOpenWebViewMix = true;// 允许WebView混合内容
    }

    public AtzucheReleaseSwitch.emCfg getCfgId(){
        return AtzucheReleaseSwitch.emCfg.cfg_Release;
    }

    //获取版本(字符串)
    public String getVersionString(){
        return GalnelioApplication.getAppContext().getVersionName();
    }

    //获取版本(整数)
    public int getVersionInt(){
        return GalnelioApplication.getAppContext().getVersionCode();
    }

    //接口服务
    public String getFrontServerURL() {
        // The two modes use different hosts as well as ports, app40 on 7065 versus app30 on 7064.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://app40.example:7065/";
        else
            return "http://app30.example:7064/";//线上环境
    }

    //修复服务
    public String getPatchServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://patch.example:9367/";
        else
            return "http://patch.example:9362/";//线上环境
    }

    //app日志
    public String getLogServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://record.example:9767/";
        else
            return "http://record.example:9762/";//线上环境
    }

    //web地址
    public String getWebFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://m.example/";
        else
            return "http://m.example/";//线上环境
    }
    //H5打包路径
    public String getH5ServerHostURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://h5.example:443/dist/";
        else
            return "http://h5.example/dist/";//线上环境
    }

    public String getCfgNameForIM() {
        return "";
    }

    //WEB接口cookie名字
    public String getCfgNameForWebCookie() {
        return "release";
    }

    //图片地址
    public String getIMGURL(){
        return "http://carphoto.example/";
    }

    // 线上支付面备选值
    public String getPayMode() {
        return "00";
    }

    //是否发布模式
    public boolean isRelease(){
        return true;
    }
}
