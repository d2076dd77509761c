// Stand-in for NetEase's NetSecKit device-fingerprint SDK (com.netease.NetSecKit), which is native
// code. The fingerprint here is a SHA-256 over the device's build fingerprint and ANDROID_ID, so it
// stays the same for one device and app signing key.
package com.netease.NetSecKit.interfacejni;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SecruityInfo {
    private final Context context;

    public SecruityInfo(Context context) {
        this.context = context;
    }

    /** sensitive: whether identifiers that need the user's consent may be read (none are here) */
    public String getFingerPrint(boolean sensitive) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((Build.FINGERPRINT + "|" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
