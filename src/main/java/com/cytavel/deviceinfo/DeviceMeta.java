/*
 * Keeps one process-wide record of app and device details: version, package name, WebView user
 * agent, connection type, IP and carrier. initialize fills the version and package fields and
 * registers a connectivity broadcast receiver once. Only after privacy consent does it also load
 * network details and the user agent, preferring the value cached in SPHelper. Each instance
 * getter fills its field lazily on first read, using -1 or an empty string as the not-yet-loaded
 * mark. getUserAgent runs initialize itself if it has not run yet.
 */
package com.cytavel.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.cytavel.deviceinfo.util.NetWorkUtils;
import com.cytavel.deviceinfo.util.SPHelper;
import com.cytavel.publicbundle.utils.SystemUtils;
import com.cytavel.publicbundle.utils.VersionUtils;

public class DeviceMeta {

    /**
     * Set only at the end of initialize, and set even when consent was missing, so initialize is
     * not rerun after consent arrives; the getters then load the consent-gated fields lazily.
     */
    private static volatile boolean initialized;
    private static volatile DeviceMeta instance;
    /**
     * Static, so the receiver is registered at most once per process; this class holds no call
     * that unregisters it.
     */
    private static ConnectReceiver connectReceiver;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built object. Only the first caller's context is kept, and later contexts are ignored.
     */
    public static DeviceMeta getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceMeta.class) {
                if (instance == null) {
                    instance = new DeviceMeta(context);
                }
            }
        }
        return instance;
    }

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (connectReceiver == null) {
            connectReceiver = new ConnectReceiver();
            context.registerReceiver(connectReceiver, intentFilter);
        }
        DeviceMeta deviceMeta = getInstance(context);
        //App版本信息
        deviceMeta.versionCode = VersionUtils.getVersionCode(context);
        deviceMeta.versionName = VersionUtils.getVersionName(context);
        // The static helper returns an empty string on failure, which the instance getter treats
        // as not loaded and retries.
        deviceMeta.packageName = getPackageName(context);
        //已同意隐私协议
        if (SystemUtils.isAgreePrivacy(context)) {
            //当前网络状态
            refreshNetworkInfo(context);
            //WebView UA，优先使用缓存
            String cachedWebViewUa = SPHelper.INSTANCE.getWebVewUserAgent(context);
            // An empty cache means no user agent has been stored yet, so the default is fetched
            // once and written back for later reads.
            if (TextUtils.isEmpty(cachedWebViewUa)) {
                cachedWebViewUa = WebSettings.getDefaultUserAgent(context);
                SPHelper.INSTANCE.cacheWebViewUserAgent(context, cachedWebViewUa);
            }
            // Leaves in place any value that getUserAgent has already set.
            if (deviceMeta.userAgent == null) {
                deviceMeta.userAgent = cachedWebViewUa;
            }
        }
        initialized = true;
    }

    private static void refreshNetworkInfo(Context context) {
        try {
            DeviceMeta deviceMeta = getInstance(context);
            // Connection type is refreshed on every call, including each connectivity broadcast,
            // while IP and carrier below also require the stored consent flag.
            deviceMeta.connectionType = NetWorkUtils.INSTANCE.getNetworkState(context);
            if (PrivacyMeta.isAgreePrivacy(context)) {
                deviceMeta.ip = NetWorkUtils.INSTANCE.getIPAddress();
                deviceMeta.carrier = NetWorkUtils.INSTANCE.getSimOperatorByMnc(context);
            }
        } catch (Exception e) {
            // On any failure, the fields not yet written keep their previous values.
            e.printStackTrace();
        }
    }

    private static String getPackageName(Context context) {
        try {
            PackageInfo pckInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            return pckInfo.packageName;
        } catch (Exception e) {
            return "";
        }
    }

    private static class ConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                refreshNetworkInfo(context);
            }
        }
    }

    private Context context;

    /**
     * -1 marks not loaded; getVersionCode refetches for as long as the value stays negative.
     */
    private int versionCode = -1;

    private String versionName;

    private String userAgent;

    private String osVersion;

    private String deviceModel;

    /**
     * Stays -1 while consent is missing, so getConnectionType keeps retrying until consent is
     * given.
     */
    private int connectionType = -1;

    private String packageName;

    private String ip;

    private int carrier = -1;

    private DeviceMeta(Context context) {
        // Keeps the application context, so the singleton does not hold on to the caller's
        // Activity or Service.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取当前的应用版本
     */
    public int getVersionCode() {
        if (versionCode < 0) {
            versionCode = VersionUtils.getVersionCode(context);
        }
        return versionCode;
    }

    /**
     * 获取当前的应用版本名称
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = VersionUtils.getVersionName(context);
        }
        return versionName;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = getPackageName(context);
        }
        return packageName;
    }

    /**
     * 获取网络连接方式
     */
    public int getConnectionType() {
        if (connectionType < 0) {
            if (PrivacyMeta.isAgreePrivacy(context)) {
                connectionType = NetWorkUtils.INSTANCE.getNetworkState(context);
            }
        }
        return connectionType;
    }

    /**
     * 获取IP地址
     */
    public String getIp() {
        if (TextUtils.isEmpty(ip)) {
            if (PrivacyMeta.isAgreePrivacy(context)) {
                ip = NetWorkUtils.INSTANCE.getIPAddress();
            }
        }
        return ip;
    }

    /**
     * 获取运营商
     */
    public int getCarrier() {
        // Any Throwable from the lookup is swallowed and -1 is returned, so the next call tries
        // again.
        try {
            if (carrier < 0) {
                if (PrivacyMeta.isAgreePrivacy(context)) {
                    carrier = NetWorkUtils.INSTANCE.getSimOperatorByMnc(context);
                }
            }
        } catch (Throwable e) {
        }
        return carrier;
    }

    /**
     * 获取WebView UA
     */
    public String getUserAgent() {
        // Runs initialize first, which may fill userAgent from the SPHelper cache before the fresh
        // fetch below is considered.
        if (!initialized) {
            initialize(context);
        }
        if (TextUtils.isEmpty(userAgent)) {
            try {
                if (PrivacyMeta.isAgreePrivacy(context)) {
                    // Here the fresh default is used even when a cached value exists; the cache is
                    // written only when it is empty, so a differing cached value stays until
                    // refreshUserAgent replaces it.
                    userAgent = WebSettings.getDefaultUserAgent(context);
                    String cachedUA = SPHelper.INSTANCE.getWebVewUserAgent(context);
                    if (TextUtils.isEmpty(cachedUA)) {
                        SPHelper.INSTANCE.cacheWebViewUserAgent(context, userAgent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Empty rather than null, but still empty, so the next call retries; without
                // consent the field stays null and null is returned.
                userAgent = "";
            }
        }
        return userAgent;
    }

    /**
     * 刷新WebView的UA缓存
     */
    public void refreshUserAgent() {
        // Updates only the persisted cache; the in-memory userAgent of this instance keeps its
        // current value.
        String webUA = WebSettings.getDefaultUserAgent(context);
        if (!TextUtils.equals(webUA, SPHelper.INSTANCE.getWebVewUserAgent(context))) {
            SPHelper.INSTANCE.cacheWebViewUserAgent(context, webUA);
        }
    }
}
