/*
 * Defines the cfg_207 profile on top of Environment_test5 by overriding only the API, web and H5
 * hosts and the IM and cookie tags. Everything else is inherited from Environment_test5.
 */
package com.Galnelio.AppConfig;

public class Environment_test3_207 extends Environment_test5 {
    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_207;
    }

    @Override
    public String getFrontServerURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://test3-appserver.beta-rent.example:7065/";
        } else
            return "http://test3-appserver.beta-rent.example:7064/";
    }

    @Override
    public String getWebFrontServerURL()
    {
        // The HTTPS web and H5 URLs give port 443 explicitly, while the HTTP forms leave the port
        // out.
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://test3-web.beta-rent.example:443/";
        } else
            return "http://test3-web.beta-rent.example/";
    }

    @Override
    public String getH5ServerHostURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://test3-web.beta-rent.example:443/dist/";
        } else
            return "http://test3-web.beta-rent.example/dist/";
    }

    @Override
    public String getCfgNameForIM()
    {
        return "test3_";
    }

    @Override
    public String getCfgNameForWebCookie()
    {
        return "test3";
    }
}
