/*
 * Builds on Environment_test5 and points the API, web and H5 getters at one numeric host. The API
 * uses ports 7065 and 7064, while web and H5 use 443 or the default port, depending on
 * ENABLE_HTTPS. It sets its own test4 IM and cookie tags.
 */
package com.Galnelio.AppConfig;

public class Environment_test4_223 extends Environment_test5 {
    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_207;
    }

    @Override
    public String getFrontServerURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://10.0.3.223:7065/";
        } else
            return "http://10.0.3.223:7064/";
    }

    @Override
    public String getWebFrontServerURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://10.0.3.223:443/";
        } else
            return "http://10.0.3.223/";
    }

    @Override
    public String getH5ServerHostURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://10.0.3.223:443/dist/";
        } else
            return "http://10.0.3.223/dist/";
    }

    @Override
    public String getCfgNameForIM()
    {
        return "test4_";
    }

    @Override
    public String getCfgNameForWebCookie()
    {
        return "test4";
    }
}
