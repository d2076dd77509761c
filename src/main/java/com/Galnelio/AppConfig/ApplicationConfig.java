/*
 * Defines what each server-environment profile must supply: version data, a release flag, the API,
 * web, H5, image, log and patch base URLs, IM and cookie name tags, a pay mode and its emCfg id.
 * Subclasses inherit getOssEndpoint's null default unless they override it.
 */
package com.Galnelio.AppConfig;

public abstract class ApplicationConfig
{
	public abstract int getVersionInt();
	public abstract String getVersionString();
    public abstract String getFrontServerURL();
    public abstract boolean isRelease();
    public abstract String getIMGURL();
    public abstract String getWebFrontServerURL();
    public abstract String getH5ServerHostURL();
	public abstract String getCfgNameForIM();
    public abstract String getCfgNameForWebCookie();
    public abstract String getLogServerURL();
    public abstract AtzucheReleaseSwitch.emCfg getCfgId();
    public abstract String getPayMode();
    public abstract String getPatchServerURL();

    /** Where photos are uploaded; null means the OSS endpoint fixed in AutoHttpService. */
    public String getOssEndpoint() {
        return null;
    }
}
