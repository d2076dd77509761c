// Stand-in for the Base64 helper of the old Tencent Weibo SDK
// (com.tencent.weibo.sdk.android.component.sso.tools): standard Base64 (RFC 4648) without line
// breaks, through the platform's android.util.Base64.
package com.tencent.weibo.sdk.android.component.sso.tools;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
