/*
 * Reuses Environment_test5, overriding its id, front, web and H5 URLs and the IM and cookie names,
 * so the patch, log, image, pay-mode, version and release values are inherited.
 */
package com.Galnelio.AppConfig;

public class Environment_test7 extends Environment_test5 {

    public AtzucheReleaseSwitch.emCfg getCfgId(){
        return AtzucheReleaseSwitch.emCfg.cfg_Test7;
    }

    //接口服务
    public String getFrontServerURL() {
        // Here the flag selects a different host, not just a scheme: HTTPS goes to a named
        // external host, HTTP to an internal address.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://test7-appserver.example:7065/";//测试外网环境 https
        else
            return "http://10.0.3.248:7064/";//测试内网环境 http
    }

    //web地址
    public String getWebFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://test7-web.example:443/";//测试外网环境 https
        else
            return "http://10.0.3.247/";//测试内网环境 http
    }
    //H5打包路径
    public String getH5ServerHostURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://test7-web.example:443/dist/";//测试外网环境 https
        else
            return "http://10.0.3.247/dist/";//测试内网环境 http
    }


    public String getCfgNameForIM() {
        return "test7_";
    }

    //WEB接口cookie名字
    public String getCfgNameForWebCookie() {
        return "test7";
    }
}
