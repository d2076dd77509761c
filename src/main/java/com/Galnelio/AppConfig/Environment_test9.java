/*
 * Reuses Environment_test5, overriding its id, front URL and IM and cookie names, and repeating
 * test7's web and H5 addresses; everything else is inherited.
 */
package com.Galnelio.AppConfig;

public class Environment_test9 extends Environment_test5 {

    public AtzucheReleaseSwitch.emCfg getCfgId(){
        return AtzucheReleaseSwitch.emCfg.cfg_Test9;
    }

    //接口服务
    public String getFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://203.0.113.13:7065/";//测试外网地址
        else
            return "http://203.0.113.13:7064/";//测试外网环境 http
    }

    //web地址，使用test7环境
    public String getWebFrontServerURL() {
        // Same values as Environment_test7's web getter; because this class extends
        // Environment_test5, they are copied rather than inherited and must be edited in both
        // places.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://test7-web.example:443/";//测试外网环境 https
        else
            return "http://10.0.3.247/";//测试内网环境 http
    }
    //H5打包路径，使用test7环境
    public String getH5ServerHostURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://test7-web.example:443/dist/";//测试外网环境 https
        else
            return "http://10.0.3.247/dist/";//测试内网环境 http
    }


    public String getCfgNameForIM() {
        return "test9_";
    }

    //WEB接口cookie名字
    public String getCfgNameForWebCookie() {
        return "test9";
    }

}
