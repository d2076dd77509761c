/*
 * Command that checks whether the device has a network connection and, if it does, notifies its
 * callback, running on the shared I/O pool like the other commands.
 */
package com.cytavel.corebundle.net.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.utils.NetworkUtil;
import com.cytavel.corebundle.net.command.inter.TestNetCommand;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class TestNetCommandImpl extends AbstractIOCommand implements TestNetCommand {

    private static final String TAG = "TestNetCommandImpl";

    /**
     * This flag is static, so it is shared by all instances, and a run that finds it set returns
     * at once without checking the network.
     */
    private static volatile boolean isRunning = false;

    private TestNetCommand.Callback callback;

    public TestNetCommandImpl(Context context, TestNetCommand.Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void run() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        Logger.d(TAG, "test net command run");
        boolean resultCode = NetworkUtil.isNetworkConnected(context);
        if (resultCode) {
            if (callback != null) {
                // The callback fires only when a connection is present; with no network, no
                // callback is made.
                callback.textNetCallback(context);
            }
        }
        isRunning = false;
    }

    /**
     * Resolves the name through DNS and returns false on any exception or an empty host address.
     */
    private boolean testDomain(String domain) {
        String ip = "";
        try {
            InetAddress inetAddress = InetAddress.getByName(domain);
            ip = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            Logger.e(TAG, "test net UnknownHostException", e);
            return false;
        } catch (Exception e) {
            Logger.e(TAG, "test net Exception", e);
            return false;
        }
        if (TextUtils.isEmpty(ip)) {
            return false;
        } else {
            return true;
        }
    }

}
