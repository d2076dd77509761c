/*
 * Reuses Environment_test5 but overrides its id, front, web and H5 URLs, and the IM and cookie
 * names; the patch, log, image, pay-mode, version and release values are inherited.
 */
package com.Galnelio.AppConfig;

public class Environment_test6 extends Environment_test5 {

    public AtzucheReleaseSwitch.emCfg getCfgId(){
        return AtzucheReleaseSwitch.emCfg.cfg_Test6;
    }

    //接口服务
    public String getFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://10.0.3.250:7065/";//测试内网环境
        else
            return "http://10.0.3.250:7064/";//测试内网接口环境 http
    }

    //web地址
    public String getWebFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://10.0.3.249/";//测试内网环境
        else
            return "http://10.0.3.249/";//测试内网接口环境 http
    }
    //H5打包路径
    public String getH5ServerHostURL() {
        // Unlike the other two URLs, the HTTPS branch goes to a named host on port 443 while HTTP
        // goes to the internal address.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://testh5.example:443/dist/";//测试外网接口环境 https
        else
            return "http://10.0.3.249/dist/";//测试内网环境
    }


    public String getCfgNameForIM() {
        return "test6_";
    }

    //WEB接口cookie名字
    public String getCfgNameForWebCookie() {
        return "test6";
    }

}
