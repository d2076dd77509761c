package com.cytavel.nettest.startup;

import android.util.Log;

import com.Galnelio.widget.MyLog;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.networking.http.core.Config;
import com.cytavel.networking.http.core.Fetch;
import com.cytavel.nettest.startup.gateway.AtGatewayManager;
import com.cytavel.startup.task.Task;

/**
 * Sets up the gateway networking (one OkHttp client for all modules) and registers the gateway
 * hosts of the current environment.
 */
public class NetTask extends Task {

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public void run() {
        try {
            String env = EnvironmentManger.getInstance().getEnvTag();
            Config config = new Config();
            config.setRelease("pro".equals(env));
            Fetch.INSTANCE.init(mContext, config);
            AtGatewayManager.register(env);
            MyLog.i("AtStartup", "NetTask: gateway networking ready, env=" + env);
        } catch (Throwable e) {
            MyLog.e("AtStartup", "NetTask FAILED: " + Log.getStackTraceString(e));
        }
    }
}
