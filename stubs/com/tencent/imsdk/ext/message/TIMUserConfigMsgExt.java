// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** a user config with message settings: the settings are kept only, as unread counts change on setReadMessage */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    private boolean autoReport;
    private boolean readReceipt;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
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
