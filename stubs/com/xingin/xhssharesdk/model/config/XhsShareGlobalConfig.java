// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk): the settings given at registration.
package com.xingin.xhssharesdk.model.config;

import com.xingin.xhssharesdk.log.IShareLogger;

public class XhsShareGlobalConfig {
    public boolean enableLog;
    public boolean clearCacheWhenShareComplete;
    public IShareLogger shareLogger;
    public String fileProviderAuthority;

    public XhsShareGlobalConfig setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) {
        this.clearCacheWhenShareComplete = clear;
        return this;
    }

    public XhsShareGlobalConfig setShareLogger(IShareLogger logger) {
        this.shareLogger = logger;
        return this;
    }

    public XhsShareGlobalConfig setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }
}
