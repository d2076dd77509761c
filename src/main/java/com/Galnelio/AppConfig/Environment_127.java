/*
 * Supplies the profile reported as cfg_127 by reusing ReleaseConfig and overriding only the API
 * host, which switches port on ENABLE_HTTPS, plus a non-release flag, an empty IM tag and the
 * cookie name stage.
 */
package com.Galnelio.AppConfig;

public class Environment_127 extends ReleaseConfig{

    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_127;
    }

    @Override
    public String getFrontServerURL()
    {
        if (AtzucheReleaseSwitch.ENABLE_HTTPS)
        {
            return "https://203.0.113.10:7065/";
        } else
            return "http://203.0.113.10:7064/";
    }

    @Override
    public String getCfgNameForIM()
    {
        return "";
    }

    @Override
    public String getCfgNameForWebCookie()
    {
        return "stage";
    }

    @Override
    public boolean isRelease()
    {
        return false;
    }
}
