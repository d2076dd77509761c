/*
 * Supplies the fat1 profile, which AtzucheReleaseSwitch installs before any saved choice is
 * loaded. The API, web and H5 getters pick their HTTPS or HTTP form from ENABLE_HTTPS on every
 * call. The image, log, pay-mode and patch values are fixed. Version data is fetched from
 * GalnelioApplication's context on each call.
 */
package com.Galnelio.AppConfig;

import com.Galnelio.main_v60.GalnelioApplication;

public class Environment_fat1 extends ApplicationConfig{
    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_fat1;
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
        // The HTTPS API base uses a path on the default port, while the HTTP form uses port 7064
        // at the root.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://fat1.alpha-rent.example/appserver/";
        } else
            return "http://fat1.alpha-rent.example:7064/";
    }

    @Override
    public String getWebFrontServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://fat1.alpha-rent.example:7065/";
        } else
            return "http://fat1.alpha-rent.example:7064/";
    }

    @Override
    public String getH5ServerHostURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://fat1.alpha-rent.example/dist/";
        } else
            return "http://fat1.alpha-rent.example/dist/";
    }

    @Override
    public String getCfgNameForIM() {
        return "fat1_";
    }

    @Override
    public String getCfgNameForWebCookie() {
        return "fat1";
    }

    @Override
    public boolean isRelease() {
        return false;
    }

    @Override
    public String getIMGURL() {
        return "http://images-test.example/";
    }

    @Override
    public String getLogServerURL() {
        return "https://fat1.alpha-rent.example:9767/";
    }

    @Override
    public String getPayMode() {
        return "01";
    }

    /**
     * No patch server is defined for this profile, so callers receive null.
     */
    @Override
    public String getPatchServerURL() {
        return null;
    }
}
