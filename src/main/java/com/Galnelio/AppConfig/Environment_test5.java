/*
 * Supplies every setting for one test environment through plain getters: most return a fixed
 * string, while each server URL getter picks an HTTPS or HTTP address by reading the shared
 * AtzucheReleaseSwitch.ENABLE_HTTPS flag on every call. The version getters read the running
 * application's context instead of constants, and isRelease reports false. The other test
 * environment classes here extend this one and override only what differs, so the patch, log,
 * image and pay-mode values set here apply to them too.
 */
package com.Galnelio.AppConfig;

import com.Galnelio.main_v60.GalnelioApplication;

public class Environment_test5 extends ApplicationConfig {

    public AtzucheReleaseSwitch.emCfg getCfgId(){
        return AtzucheReleaseSwitch.emCfg.cfg_Test5;
    }
    public String getVersionString(){
        return GalnelioApplication.getAppContext().getVersionName();
    }
    public int getVersionInt(){
        return GalnelioApplication.getAppContext().getVersionCode();
    }

    //接口服务
    public String getFrontServerURL() {
        // Both branches hit the same host; only the scheme and port change, 7065 for HTTPS and
        // 7064 for HTTP.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://testapp.example:7065/";//测试外网接口环境
        else
            return "http://testapp.example:7064/";//测试外网接口环境 http
    }

    //修复服务
    public String getPatchServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://testapp.example:9367/";//测试外网接口环境
        else
            return "http://testapp.example:9362/";//测试外网接口环境 http
    }

    //app日志
    public String getLogServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://testapp.example:9767/";//测试外网接口环境
        else
            return "http://testapp.example:9762/";//测试外网接口环境 http
    }

    //web地址
    public String getWebFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://testweb.example/";//测试外网接口环境
        else
            return "http://testweb.example/";//测试外网接口环境 http
    }
    //H5打包路径
    public String getH5ServerHostURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
            return "https://testh5.example/dist/";//测试外网接口环境
        else            return "http://testh5.example/dist/";//测试外网接口环境 http
    }


    public String getCfgNameForIM() {
        return "test5_";
    }

    //WEB接口cookie名字
    public String getCfgNameForWebCookie() {
        return "test5";
    }

    //图片地址
    public String getIMGURL(){
        // Returns an HTTP address whatever the HTTPS flag says.
        return "http://images-test.example/";
    }

    // 测试环境默认支付面备选值
    public String getPayMode() {
        return "01";
    }

    //是否发布模式
    public boolean isRelease(){
        return false;
    }
}
