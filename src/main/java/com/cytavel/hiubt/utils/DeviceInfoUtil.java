/*
 * Gathers device facts for reporting: screen size, IMEI, the first non-loopback IPv4 address, the
 * app name and the mobile carrier. IMEI and carrier are read only when hasPermission finds both
 * the stored privacy consent and the READ_PHONE_STATE grant. The carrier result is cached in a
 * static field once it has been read with permission.
 */
package com.cytavel.hiubt.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cytavel.publicbundle.utils.SystemUtils;
import com.yanzhenjie.permission.AndPermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoUtil {

    public static final String SP_APP = "sp_hello_bike_app";
    public static final String KEY_USER_AGREE_PRIVACY = "sp_is_user_agree_privacy";

    private static String carrier = null;
    private static SharedPreferences sp;

    /**
     * Returns the shorter side of the full display, so the value stays the same in both
     * orientations: a 1080x2340 screen gives 1080 either way.
     */
    public static int getDeviceWidth(Context mContext) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        int h = outMetrics.heightPixels;
        int w = outMetrics.widthPixels;
        return h > w ? w : h;
    }

    /**
     * Counterpart of getDeviceWidth that returns the longer side, 2340 for the same screen.
     */
    public static int getDeviceHeight(Context mContext) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        int h = outMetrics.heightPixels;
        int w = outMetrics.widthPixels;
        return h > w ? h : w;
    }

    /**
     * 获取IMEI
     *
     * @param context context
     * @return IMEI
     */
    public static String getImei(Context context) {
        if (!hasPermission(context)) {
            return "";
        } else {
            return SystemUtils.getImei(context);
        }
    }

    /**
     * Walks every interface and address in enumeration order and returns the first IPv4 address
     * that is not loopback; it returns an empty string when there is none or when listing the
     * interfaces fails.
     */
    public static String getIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    /**
     * 获取当前应用的名字
     *
     * @param context context
     * @return 应用名
     */
    public static String getApplicationName(Context context) {
        //获取当前应用的名字
        int labelRes = context.getApplicationInfo().labelRes;
        String appName = context.getString(labelRes);
        return appName;
    }

    /**
     * 返回当前手机运营商
     *
     * @param ctx context
     * @return 当前手机运营商
     */
    public static String getCarrier(Context ctx) {
        // Once a name or "Unknown" has been stored, it is returned for the rest of the process
        // without checking permission again.
        if (carrier != null) {
            return carrier;
        }
        /**
         * 没有获取电话信息的权限或用户不同意获取就默认运营商为Unknown
         */
        if (!hasPermission(ctx)){
            // This result is not cached, so a call made after consent is granted still reads the
            // real operator.
            return "Unknown";
        }else{
            TelephonyManager m = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = m.getNetworkOperatorName();
            // A null or empty operator name is cached as "Unknown", so the operator is not queried
            // again.
            if (carrierName != null && carrierName.length() > 0) {
                carrier = carrierName;
            } else {
                carrier = "Unknown";
            }
        }
        return carrier;
    }

    /**
     * 校验设备信息是否有权限
     * @param context
     * @return
     */
    private static Boolean hasPermission(Context context){
        // The preferences handle is fetched on the first call, from that call's context, and then
        // reused.
        if (sp == null){
            sp = context.getSharedPreferences(SP_APP,Context.MODE_PRIVATE);
        }
        //用户是否同意获取手机的权限
        boolean isAgreePrivacy = sp.getBoolean(KEY_USER_AGREE_PRIVACY,false);
        //是否有获取手机信息的权限
        boolean hasPermission = AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);

        // Both conditions must hold: consent stored as true under KEY_USER_AGREE_PRIVACY (false
        // when the key is absent), and the runtime permission grant.
        return isAgreePrivacy && hasPermission;
    }


}
