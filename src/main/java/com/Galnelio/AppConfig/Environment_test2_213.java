/*
 * Defines the profile reported as cfg_UAT, which Environment_custom extends for every value its
 * user-entered URLs do not replace. The API, patch, log, web and H5 getters each choose their
 * HTTPS or HTTP form from ENABLE_HTTPS on every call. The API, patch and log services each use
 * their own pair of ports. The image host and pay mode are fixed, and version data comes from
 * GalnelioApplication's context.
 */
package com.Galnelio.AppConfig;

import com.Galnelio.main_v60.GalnelioApplication;

public class Environment_test2_213 extends ApplicationConfig
{
    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_UAT;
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
    public String getFrontServerURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://test2-appserver.gamma-rent.example:7065/";
        } else
            return "http://test2-appserver.gamma-rent.example:7064/";
    }

    /**
     * Unlike the fat profiles, this returns a real patch server, using port 9367 for HTTPS and
     * 9362 for HTTP.
     */
    @Override
    public String getPatchServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://test2-appserver.gamma-rent.example:9367/";
        } else
            return "http://test2-appserver.gamma-rent.example:9362/";
    }

    /**
     * The log server is on a different host from the API and uses ports 9767 and 9762.
     */
    @Override
    public String getLogServerURL() {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://testapp.beta-rent.example:9767/";
        } else
            return "http://testapp.beta-rent.example:9762/";
    }

    @Override
    public String getWebFrontServerURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://test2-web.beta-rent.example:443/";
        } else
            return "http://test2-web.beta-rent.example/";
    }

    @Override
    public String getH5ServerHostURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://testh5.beta-rent.example:443/dist/";
        } else
            return "http://testh5.beta-rent.example/dist/";
    }

    @Override
    public String getCfgNameForIM()
    {
        return "test2_";
    }

    @Override
    public String getCfgNameForWebCookie()
    {
        return "test2";
    }

    @Override
    public boolean isRelease() {
        return false;
    }

    /**
     * Stays plain HTTP even when ENABLE_HTTPS is true, and Environment_custom inherits this image
     * host.
     */
    @Override
    public String getIMGURL() {
        return "http://images-test.example/";
    }

    @Override
    public String getPayMode() {
        return "01";
    }
}
