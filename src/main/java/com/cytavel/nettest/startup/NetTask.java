package com.cytavel.nettest.startup;

import android.util.Log;

import com.Galnelio.widget.MyLog;
import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.dbbundle.accessor.inter.UserDBAccessor;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.networking.http.core.AuthInfoProvider;
import com.cytavel.networking.http.core.Config;
import com.cytavel.networking.http.core.Fetch;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.gateway.AtGatewayManager;
import com.cytavel.startup.task.Task;

/**
 * Sets up the gateway networking (one OkHttp client for all modules) and registers the gateway
 * hosts of the current environment, or the custom server stored in HbEnvManager.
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
            config.setAuthInfoProvider(new UserAuthInfo());
            Fetch.INSTANCE.init(mContext, config);
            AtGatewayManager.register(env);
            HbEnvManager.applyCustomServer(mContext);
            MyLog.i("AtStartup", "NetTask: gateway networking ready, env=" + env);
        } catch (Throwable e) {
            MyLog.e("AtStartup", "NetTask FAILED: " + Log.getStackTraceString(e));
        }
    }

    /** The logged-in user's token and ticket, as the app stores them at log-in (DBAccessor). */
    private static class UserAuthInfo implements AuthInfoProvider {
        private static UserDBAccessor user() {
            return DBAccessor.getInstance().getUserDBAccessor();
        }

        private static String orEmpty(String s) {
            return s == null ? "" : s;
        }

        @Override
        public String getClientId() {
            return "";
        }

        @Override
        public String getToken() {
            return orEmpty(user().getUserToken());
        }

        @Override
        public String getTicket() {
            return orEmpty(user().getUserTicket());
        }
    }
}
