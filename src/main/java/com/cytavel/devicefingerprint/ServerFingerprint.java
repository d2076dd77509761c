package com.cytavel.devicefingerprint;

import android.text.TextUtils;

/**
 * The hello token the server gave this device, sent by the networking module as header
 * hello_token, and the server's switch to the updated dynamic crypto.
 */
public class ServerFingerprint {

    private static volatile String helloToken;
    private static volatile boolean sdkSwitchResult;

    public static String getHelloToken() {
        return helloToken;
    }

    public static boolean isHellTokenReady() {
        return !TextUtils.isEmpty(helloToken);
    }

    public static boolean getSDKSwitchResult() {
        return sdkSwitchResult;
    }
}
