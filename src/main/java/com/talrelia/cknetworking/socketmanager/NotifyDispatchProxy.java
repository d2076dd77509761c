/*
 * Listens for parsed packets and, for each NotifyProtocol, broadcasts an intent that carries its
 * code, body, user id and timestamp as extras. Any other packet type is ignored.
 */
package com.talrelia.cknetworking.socketmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrelia.cknetworking.protocol.NotifyProtocol;
import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.tcp.channel.SocketDataReceiveListener;

/**
 * Passes the server's 0003 notifications on as broadcasts (CKNetworking.Notify), which only
 * receivers holding the given permission (by default Notify.PERMISSION_TCP_RECEIVER) get.
 */
class NotifyDispatchProxy implements SocketDataReceiveListener {
    private final Context context;
    private final String permission;

    NotifyDispatchProxy(Context context, String permission) {
        this.context = context;
        // A null or empty permission falls back to the default, so a broadcast always requires
        // some permission.
        this.permission = TextUtils.isEmpty(permission) ? CKNetworking.Notify.PERMISSION_TCP_RECEIVER : permission;
    }

    @Override
    public void onDataReceive(Protocol entity) {
        // This check covers the case where the proxy is registered under a command other than
        // 0003.
        if (!(entity instanceof NotifyProtocol)) {
            return;
        }
        NotifyProtocol notify = (NotifyProtocol) entity;
        Intent intent = new Intent(CKNetworking.Notify.ACTION_TCP_NOTIFY);
        // Restricting the intent to this app's package keeps other apps' receivers from getting
        // it, on top of the permission.
        intent.setPackage(context.getPackageName());
        intent.putExtra(CKNetworking.Notify.EXTRA_NOTIFY_CODE, notify.getCode());
        intent.putExtra(CKNetworking.Notify.EXTRA_NOTIFY_BODY, notify.getBody());
        intent.putExtra(CKNetworking.Notify.EXTRA_NOTIFY_USER_ID, notify.getUserId());
        intent.putExtra(CKNetworking.Notify.EXTRA_NOTIFY_TIMESTAMP, notify.getTimestamp());
        context.sendBroadcast(intent, permission);
    }
}
