/*
 * Supplies the fat2 profile. The API, web and H5 getters choose their HTTPS or HTTP form from
 * ENABLE_HTTPS on each call, with the API on ports 7065 and 7064 and web and H5 on default ports.
 * The image host, pay mode and patch values are fixed, and the version comes from
 * GalnelioApplication.
 */
package com.Galnelio.AppConfig;

import com.Galnelio.main_v60.GalnelioApplication;

public class Environment_fat2 extends ApplicationConfig{
    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_fat2;
    }

    @Override
    public   String getVersionString() {
        return GalnelioApplication.getAppContext().getVersionName();
    }

    @Override
    public   int getVersionInt() {
        return GalnelioApplication.getAppContext().getVersionCode();
    }

    @Override
    public String getFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://fat2.alpha-rent.example:7065/";
        } else
            return "http://fat2.alpha-rent.example:7064/";
    }

    @Override
    public String getWebFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://fat2.alpha-rent.example/";
        } else
            return "http://fat2.alpha-rent.example/";
    }

    @Override
    public String getH5ServerHostURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://fat2.alpha-rent.example/dist/";
        } else
            return "http://fat2.alpha-rent.example/dist/";
    }

    @Override
    public String getCfgNameForIM() {
        return "fat2_";
    }

    @Override
    public String getCfgNameForWebCookie() {
        return "fat2";
    }

    @Override
    public boolean isRelease() {
        return false;
    }

    @Override
    public String getIMGURL() {
        return "http://images-test.example/";
    }

    /**
     * Returns the fat1 host on the default port rather than a fat2 address, so log uploads are
     * shared with that host.
     */
    @Override
    public String getLogServerURL() {
        return "https://fat1.alpha-rent.example/";
    }

    @Override
    public String getPayMode() {
        return "01";
    }

    /**
     * Null here means no patch server is set for this profile.
     */
    @Override
    public String getPatchServerURL() {
        return null;
    }
}
