/*
 * Static helpers that answer device-state questions and open system screens for the rest of the
 * app. The identifier getters only return values already held in static fields, and fall back to
 * an empty string. Privacy consent is read from a private SharedPreferences file whose handle is
 * cached on first use. Foreground and top-activity queries delegate to the AppState singleton, so
 * they are only as current as that tracker. Launch helpers build Intents and start them on the
 * passed Context: some catch and print failures, others let them propagate to the caller.
 */
package com.cytavel.publicbundle.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.cytavel.publicbundle.logger.Logger;
import com.cytavel.publicbundle.observer.model.AppState;
import com.yanzhenjie.permission.AndPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SystemUtils {
    public static final String SP_APP = "sp_hello_bike_app";
    public static final String KEY_USER_AGREE_PRIVACY = "sp_is_user_agree_privacy";

    private static final int DEFAULT_RETRY_COUNT = 2;
    private static final AtomicInteger retryImeiCount = new AtomicInteger();
    private static final AtomicInteger retrySubscriberIdCount = new AtomicInteger();
    /**
     * Set on the first isAgreePrivacy call with a non-null context; later calls reuse this handle
     * whatever context they pass.
     */
    private static SharedPreferences sp;
    /**
     * Returned by getImeiId only when non-empty; otherwise callers get an empty string instead of
     * null.
     */
    private static String imei = null;
    private static String subscriberId;

    /**
     * 获取缓存的subScriberId，没有则返回空串
     *
     * @return
     */
    public static String getSubscriberId(Context context) {
        // An unset or empty cache yields an empty string, never null, so callers can test the
        // result with isEmpty.
        if (!TextUtils.isEmpty(subscriberId)) {
            return subscriberId;
        }

        return "";
    }

    @Deprecated
    public static String getImei(Context context) {
       // Forwards the context, which getImeiId does not use.
       return getImeiId(context);
    }

    public static String getImeiId(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        return "";
    }

    /**
     * 获取是否同意隐私协议
     *
     * @param context
     * @return
     */
    public static boolean isAgreePrivacy(Context context) {
        // A null context cannot open preferences, so consent is treated as not given.
        if (context == null) {
            return false;
        }
        // Opened lazily once; every later call reads the same cached file.
        if (sp == null) {
            sp = context.getSharedPreferences(SP_APP, Context.MODE_PRIVATE);
        }
        // A missing key defaults to false, so a fresh install counts as not agreed.
        return sp.getBoolean(KEY_USER_AGREE_PRIVACY, false);
    }

    /**
     * 权限验证
     *
     * @param context
     * @return
     */
    private static Boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }

        // Both must hold: the phone-state permission alone is not enough until the user has
        // accepted the privacy agreement.
        boolean isAgreePrivacy = isAgreePrivacy(context);
        return AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE) && isAgreePrivacy;
    }

    public static boolean getWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service reports disabled rather than throwing.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isGpsEnable(Context context) {
        // Any exception from the location service is logged and reported as GPS off.
        try {
            LocationManager locationManager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            Logger.e("get gps enable error!", e);
        }
        return false;
    }

    /**
     * 打电话
     *
     * @param context
     * @param number
     */
    public static void callSysTel(Context context, String number) {
        Uri uri = Uri.parse("tel:" + number);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    /**
     * 获取手机App顶部最新Activity
     */
    @Deprecated
    public static String getAppTopActivity(Context context, boolean local) {
        // The context and local flag are ignored; the answer comes from AppState.
        return SystemUtils.getTopActivity();
    }

    /**
     * 判断顶部Activity是否当前App值
     *
     * @param topActivityName 顶部类名
     * @return
     */
    @Deprecated
    public static boolean isExistAppStackTop(Context context, String topActivityName) {
        return SystemUtils.isExistAppStackTop(topActivityName);
    }

    /**
     * 是否退到后台
     *
     * @param context
     * @return
     */
    @Deprecated
    public static boolean isAppBackground(Context context) {
        return SystemUtils.isAppBackground();
    }

    public static String getTopActivity() {
        // No live system query is made; the value is whatever the AppState singleton currently
        // holds.
        return AppState.getInstance().getTopActivity();
    }

    public static boolean isExistAppStackTop(String topActivityName) {
        String topName = SystemUtils.getTopActivity();
        // A null top name never matches, which also keeps equalsIgnoreCase from being called on
        // null.
        if (topName == null) {
            return false;
        }
        // Letter case is ignored, so names that differ only in case count as the same activity.
        if (topName.equalsIgnoreCase(topActivityName)) {
            return true;
        }

        return false;
    }

    public static boolean isAppBackground() {
        return AppState.getInstance().isBackGround();
    }

    /**
     * 直接启动其他App
     *
     * @param context
     * @param pkgName
     * @param bundle
     */
    public static void startAPP(Context context, String pkgName, Bundle bundle) {
        try {
            // The launch intent is null when the package is not installed or has no launcher
            // activity; then nothing is started.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures such as ActivityNotFoundException are printed and swallowed, so callers get
            // no signal.
            e.printStackTrace();
        }
    }

    /**
     * 是否允许访问相机
     *
     * @param context
     * @return
     */
    public static boolean isCameraGranted(Context context) {
        Camera mCamera = null;
        boolean isCameraGranted = false;
        try {
            // Opening the default camera is the test: it throws if access is denied or the camera
            // is busy, and returns null if there is no back-facing camera.
            mCamera = Camera.open();

            if (mCamera != null) {
                // Released at once so the probe does not keep the camera locked.
                mCamera.release();
                isCameraGranted = true;

            }
        } catch (Exception e) {
        }
        return isCameraGranted;
    }

    /**
     * 跳转系统设置页面
     *
     * @param context
     */
    public static void skipAppProperty(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测当前权限
     *
     * @param context
     * @param permission
     * @return
     */
    @Deprecated
    public static boolean selfPermissionGranted(Context context, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        // Stays 0 below Android M, where result remains true because runtime permissions do not
        // exist.
        int targetSdkVersion = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getTargetSdkVersion returns 0 if the package lookup fails, which sends the check
            // down the PermissionChecker branch.
            targetSdkVersion = getTargetSdkVersion(context);
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    public static int getTargetSdkVersion(Context context) {
        // 0 is the value returned when this package's info cannot be found.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    /**
     * 判断是否安装软件
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Every installed package is listed (flags 0) and then searched linearly by name; a null
        // list means not installed.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);

        List<String> packageNames = new ArrayList<>();

        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packName = packageInfoList.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // List.contains uses equals, so the name must match exactly, including case.
        return packageNames.contains(packageName);
    }

    /******************************************************************************
     * 获取系统蓝牙适配器
     *
     * @return
     */
    public static BluetoothAdapter getBlueToothAdapter(Context ct) {
        BluetoothManager btManager = (BluetoothManager)ct.getSystemService(Context.BLUETOOTH_SERVICE);
        return btManager.getAdapter();
    }

    /**
     * 判断蓝牙是否可用
     *
     * @param ct
     * @return
     */
    public static boolean isBlueToothEnable(Context ct) {
        BluetoothAdapter btAdapter = getBlueToothAdapter(ct);
        // Null adapter, meaning no Bluetooth hardware, reports disabled.
        return btAdapter != null && (btAdapter != null && btAdapter.isEnabled());
    }

    /**
     * 复制到剪贴版
     *
     * @param context
     * @param content
     * @return
     */
    public static boolean CopyTextToClipboard(Context context, String content) {
        try {
            ClipboardManager myClipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The label is fixed; paste targets only receive the text content.
            ClipData myClip = ClipData.newPlainText("Label", content);
            if (myClipboard != null) {
                myClipboard.setPrimaryClip(myClip);
            }
            // Also reached when the clipboard service is null, so true means no exception was
            // thrown.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 四舍五入，返回String
     *
     * @param number
     * @return
     */
    public static String costRound(double number) {
        try {
            // mod is zero only for integral values: 5.0 gives 5 - 5.0 = 0 and prints "5"; 2.46
            // gives a nonzero mod and is formatted with one decimal as "2.5".
            double mod = Math.round(number) - number;
            if (mod == 0) {
                // The cast drops only a zero fraction here, since the value is already integral.
                return String.valueOf((int) number);
            } else {
                // DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
                // separator.
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format(number);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 跳转到App设置权限页面
     *
     * @param context
     */
    public static void jumpToSystemPermissionSettingPage(Context context) {
        final Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package: URI with this app's own name selects its details page in system settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
