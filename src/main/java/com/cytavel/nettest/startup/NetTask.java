package com.cytavel.nettest.startup;

import android.content.Context;
import android.util.Log;

import com.Galnelio.widget.MyLog;
import com.cytavel.configcenterclient.ClientInfo;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.configcenterclient.Configuration;
import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.dbbundle.accessor.inter.UserDBAccessor;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.FetchManager;
import com.cytavel.networking.http.core.AuthInfoProvider;
import com.cytavel.networking.http.core.Config;
import com.cytavel.networking.http.core.Fetch;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.gateway.AtGatewayManager;
import com.cytavel.publicbundle.utils.VersionUtils;
import com.cytavel.startup.task.Task;

import java.util.Collections;

/**
 * Sets up the gateway networking (one OkHttp client for all modules) and registers the gateway
 * hosts of the current environment, or the custom server stored in HbEnvManager.
 */
public class NetTask extends Task {

    /** The config center modules the SDK modules read (Lego, tracking, device info, fingerprint). */
    private static final String[] CONFIG_MODULES = {"Platform", "TianqiEvent", "hitch", "abTest", "grayRelease"};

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
            HbEnvManager.applyCustomServer();
            MyLog.i("AtStartup", "NetTask: gateway networking ready, env=" + env);
        } catch (Throwable e) {
            MyLog.e("AtStartup", "NetTask FAILED: " + Log.getStackTraceString(e));
        }
    }

    /**
     * The config center's fetch (AtStartup hands it to ConfigCenterManager.secondInit once the
     * tasks have set the gateway): to its gateway, or to the custom server if one is set.
     */
    static Configuration configCenter(Context context, String env) {
        String customUrl = HbEnvManager.getCustomApiUrl();
        String url = !customUrl.isEmpty() ? customUrl : ConfigCenterManager.getGatewayUrl("pro", env);
        ClientInfo clientInfo = new ClientInfo("at02", "android", VersionUtils.getVersionName(context), null,
                CONFIG_MODULES, null, null, UserAuthInfo.orEmpty(UserAuthInfo.user().getUserGuid()));
        return new Configuration(FetchManager.getInstance().loadByBaseUrl(url), Collections.emptyList(), clientInfo,
                !"pro".equals(env), url);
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
