// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** message settings beside a user config: kept only, as unread counts change on setReadMessage */
public class TIMUserConfigMsgExt {
    private final TIMUserConfig config;
    private boolean autoReport;
    private boolean readReceipt;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        this.config = config;
    }

    public TIMUserConfigMsgExt enableAutoReport(boolean enable) {
        autoReport = enable;
        return this;
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }
}
