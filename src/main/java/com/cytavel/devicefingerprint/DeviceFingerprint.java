/*
 * Produces a device fingerprint string from a single SecruityInfo, which is created lazily on the
 * application context, and wraps the string in a Fingerprint object. A static flag, true at start,
 * decides whether the one-argument getFingerprint asks for sensitive information.
 */
package com.cytavel.devicefingerprint;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cytavel.devicefingerprint.entity.Fingerprint;
import com.netease.NetSecKit.interfacejni.SecruityInfo;

public class DeviceFingerprint {

    /**
     * Built on the first request and reused by every later call.
     */
    private static SecruityInfo secruityInfo;
    private static boolean getSensitiveInfo = true;

    /**
     * 设置 getFingerprint(Context) 默认是否获取敏感信息
     */
    public static void enableGetSensitive(boolean enable) {
        getSensitiveInfo = enable;
    }

    public static Fingerprint getFingerprint(Context context) {
        return getFingerprint(context, getSensitiveInfo);
    }

    public static Fingerprint getFingerprint(Context context, boolean getSensitive) {
        // The cast requires that getApplicationContext returns an Application, and the cached
        // instance is bound to that process-wide context rather than to the caller's.
        SecruityInfo secruityInfo = getSecruityInfo((Application) context.getApplicationContext());
        Fingerprint fingerprint = new Fingerprint();
        fingerprint.setFingerprint(secruityInfo.getFingerPrint(getSensitive));
        Log.d("旧设备指纹","值是："+fingerprint.getFingerprint());
        return fingerprint;
    }


    /**
     * Being synchronized, concurrent first calls build exactly one instance.
     */
    private static synchronized SecruityInfo getSecruityInfo(Application context) {
        if (secruityInfo == null) {
            secruityInfo = new SecruityInfo(context);
        }
        return secruityInfo;
    }
}
