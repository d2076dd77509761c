// Stand-in for NetEase Yidun's device-security SDK (com.netease.mobsec.xs). The SDK is native code
// reporting to NetEase's risk service, which is not rebuilt: init checks its parameters and
// answers 200 (ready) or 1007 (bad parameters).
package com.netease.mobsec.xs;

import android.content.Context;

public class NTESCSDevice {
    public static final int CODE_OK = 200;
    public static final int CODE_BAD_PARAMETERS = 1007;
    private static final NTESCSDevice INSTANCE = new NTESCSDevice();

    public static NTESCSDevice get() {
        return INSTANCE;
    }

    public int initV2(Context context, String appId, String sourceId, NTESCSConfig config) {
        if (context == null || appId == null || appId.isEmpty() || config == null) {
            return CODE_BAD_PARAMETERS;
        }
        return CODE_OK;
    }
}
