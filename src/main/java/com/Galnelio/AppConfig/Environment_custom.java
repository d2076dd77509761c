package com.Galnelio.AppConfig;

/**
 * Uses the URLs entered by the user. url must hold four entries in order api, web, H5, log.
 * Photos are uploaded to the api host too.
 * Everything not overridden, such as image host, pay mode and patch server, comes from
 * Environment_test2_213.
 */
public class Environment_custom extends Environment_test2_213
{

    String[] url;

    public Environment_custom(String[] url)
    {
        this.url = url;
    }

    @Override
    public AtzucheReleaseSwitch.emCfg getCfgId() {
        return AtzucheReleaseSwitch.emCfg.cfg_Custom;
    }

    @Override
    public String getFrontServerURL() {
        return url[0];
    }

    @Override
    public String getWebFrontServerURL() {
        return url[1];
    }

    @Override
    public String getH5ServerHostURL() {
        return url[2];
    }

    @Override
    public String getLogServerURL() {
        return url[3];
    }

    @Override
    public String getOssEndpoint() {
        return url[0];
    }

    @Override
    public String getCfgNameForIM() {
        return "";
    }

    @Override
    public String getCfgNameForWebCookie() {
        return "custom";
    }
}
