/*
 * Static helpers that drive the CKNetworking library's socket client. initNetworking sets logging,
 * calls the library's init and records the app version from InitData. startSocketManager sets the
 * client id, user credentials and TCP host, then starts or restarts the connection.
 * restartSocketManagerIfNecessary goes through that start path with a restart only when the
 * library reports that the TCP address changed, and stopSocketManager stops the client.
 */
package com.cytavel.corebundle.net;

import android.content.Context;

import com.talrelia.cknetworking.data.ConnectionInfo;
import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.socketmanager.CKNetworking;
import com.cytavel.corebundle.net.model.data.InitData;
import com.cytavel.corebundle.net.model.data.NetData;
import com.cytavel.corebundle.net.model.data.TcpInfo;

public class CKNetworkingHelper {
    private static final String TAG = "CKNetworkingHelper";

    public static void initNetworking(Context context, InitData initData) {
        CKNetworking.getInstance().enableLog(initData.isHasEnableLog());

        // A positive appid selects the init overload that takes it; zero or a negative value uses
        // the overload without one.
        if (initData.getAppid() > 0) {
            CKNetworking.getInstance().init(context, initData.getSystemCode(), initData.getChannel(),
                initData.getVersionCode(), initData.isRelease(), initData.get__sysTag(), initData.getTcpReceiverPermission(),
                initData.getAppid());
        } else {
            CKNetworking.getInstance().init(context, initData.getSystemCode(), initData.getChannel(),
                initData.getVersionCode(), initData.isRelease(), initData.get__sysTag(), initData.getTcpReceiverPermission());
        }
        CKNetworking.getInstance().setAppVersion(initData.getVersionName());
    }


    public static void startSocketManager(Context context, boolean isRestart, NetData netData, TcpInfo tcpInfo) {
        if (netData != null) {
            CKNetworking.getInstance().initClient(netData.getClientId());
            CKNetworking.getInstance().setUserInfo(netData.getToken(), netData.getGuid(), netData.getKey());
            CKNetworking.getInstance().setTcpHost(tcpInfo.getTcpServer(), tcpInfo.getTcpPort());

            // The client, user and host are set even when the connection info is not ready; in
            // that case the start or restart call is skipped.
            if (ConnectionInfo.getInstance().isReady()) {
                if (isRestart) {
                    CKNetworking.getInstance().restart(context);
                } else {
                    CKNetworking.getInstance().start(context);
                }
            }
        } else {
            Logger.e(TAG, "start socket manager fail=>netData is null");
        }
    }

    public static void restartSocketManagerIfNecessary(Context context, NetData netData, TcpInfo tcpInfo) {
        // A restart happens only when the library judges the server or port to have changed; with
        // the same address nothing is called.
        if (CKNetworking.getInstance().isTcpAddressChange(tcpInfo.getTcpServer(), tcpInfo.getTcpPort())) {
            startSocketManager(context, true, netData, tcpInfo);
        }
    }

    public static void stopSocketManager(Context context) {
        CKNetworking.getInstance().stop(context);
    }

}
