/*
 * Keeps the device's local IP and public IP in static fields for later reads. init registers a
 * receiver for connectivity changes and runs a first refresh. Each refresh asks NetToolkit for the
 * local address only when consent and the phone-state permission are both present, and for the
 * outer address in every case, storing each value when it is delivered. Both getters return null
 * until a value has arrived.
 */
package com.cytavel.hiubt.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.cytavel.nettoolkit.NetToolkit;
import com.cytavel.nettoolkit.entity.OutIp;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

/**
 * 提供WAN_IP
 *
 */
public class WANIPHelper {

    private static String curWANIp;
    private static String curIP;

    private static SharedPreferences sp;


    /** 初始化，侦听网路变化以获取wanip */
    public static void init(final Context context) {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        CONNECTIVITYReceiver connectivityReceiver = new CONNECTIVITYReceiver();
        context.registerReceiver(connectivityReceiver, intentFilter);
        refreshWANIPValue(context);
    }

    public static String getOuterIp() {
        return curWANIp;
    }

    public static String getIp() {
        return curIP;
    }


    private static void refreshWANIPValue(Context context) {
        // 没有网络不要尝试重新获取WANIP
        if (NetworkUtil.getNetWorkType(context) == 0) {
            // When NetworkUtil reports type 0 the refresh stops here, and both fields keep their
            // previous values.
            return;
        }

        try {
            // 确保获得了权限之后，再尝试获取ip
            if (hasPermission(context)) {
                // The fields hold whatever the last successful callback stored; a failed lookup
                // leaves the earlier value in place instead of clearing it.
                NetToolkit.getLocalIp(context)
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String ip) throws Exception {
                                curIP = ip;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 获取不到就不操作：这里抛出的异常不会进入外层 catch，而会让 app 崩溃
                            }
                        });
            }

            // 获取外网IP地址不需要权限
            NetToolkit.getOutIp()
                    .subscribe(new Consumer<OutIp>() {
                        @Override
                        public void accept(OutIp outIp) throws Exception {
                            curWANIp = outIp.getIp();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 获取不到就不操作：这里抛出的异常不会进入外层 catch，而会让 app 崩溃
                        }
                    });
        } catch (Exception e) {
            // 获取不到就不操作，但是不能影响app本身的业务
        }
    }

    private static class CONNECTIVITYReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again, so only connectivity broadcasts trigger a lookup.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                refreshWANIPValue(context);
            }

        }
    }

    /**
     * 校验设备信息是否有权限
     * @param context
     * @return
     */
    private static Boolean hasPermission(Context context){
        // Same two-part check as in DeviceInfoUtil, reading the same preferences file and key but
        // keeping its own cached preferences handle.
        if (sp == null){
            sp = context.getSharedPreferences(DeviceInfoUtil.SP_APP,Context.MODE_PRIVATE);
        }
        //用户是否同意获取手机的权限
        boolean isAgreePrivacy = sp.getBoolean(DeviceInfoUtil.KEY_USER_AGREE_PRIVACY,false);
        //是否有获取手机信息的权限
        boolean hasPermission = AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);

        return isAgreePrivacy && hasPermission;
    }
}
