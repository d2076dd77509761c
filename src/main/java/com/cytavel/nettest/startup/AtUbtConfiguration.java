/*
 * Supplies the tracking SDK's settings, all fixed when the constructor runs. Debug is on for every
 * environment tag except "pro". The server is HbEnvManager's custom UBT URL, or the PLATFORM
 * environment's URL when that is empty. Encryption is requested in every environment. The getters
 * only return these fields, and the nested provider reports the user's ids and empty strings for
 * everything else.
 */
package com.cytavel.nettest.startup;

import android.content.Context;

import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.hiubt.BaseBasicInfoProvider;
import com.cytavel.hiubt.BasicInfoProvider;
import com.cytavel.hiubt.IHiUBTConfiguration;
import com.cytavel.nettest.env.HbEnvManager;

/**
 * Tracking set-up of this app: the UBT server of the current environment (or the custom one
 * stored in HbEnvManager), and the user the events belong to.
 */
public class AtUbtConfiguration extends IHiUBTConfiguration {

    public AtUbtConfiguration(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held for as long as this configuration lives.
        this.context = context.getApplicationContext();
        String env = EnvironmentManger.getInstance().getEnvTag();
        // Comparing from the literal makes a null tag count as non-"pro", which turns debug on.
        this.debug = !"pro".equals(env);
        String customUrl = HbEnvManager.getCustomUbtUrl();
        // isEmpty is called on the custom URL directly, so an empty string, not null, selects the
        // environment's URL.
        this.serverUrl = !customUrl.isEmpty() ? customUrl : EnvironmentManger.getInstance()
                .getEnvironmentByBizName(BizTypeEnum.PLATFORM.getBizType()).getUbtServerUrl();
        // Must come after the context assignment, because it passes this.context.
        this.basicInfoProvider = new AtBasicInfoProvider(this.context);
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isNeedEncrypt() {
        return true;
    }

    @Override
    public BasicInfoProvider getBasicInfoProvider() {
        return basicInfoProvider;
    }

    @Override
    public Context getContext() {
        return context;
    }

    private static class AtBasicInfoProvider extends BaseBasicInfoProvider {

        AtBasicInfoProvider(Context context) {
            super(context);
        }

        private static String orEmpty(String s) {
            return s == null ? "" : s;
        }

        @Override
        public String getUserGuid() {
            // Queried on every call rather than stored, so a user who logs in after start-up
            // appears in later events.
            return orEmpty(DBAccessor.getInstance().getUserDBAccessor().getUserGuid());
        }

        @Override
        public String getUserNewId() {
            return orEmpty(DBAccessor.getInstance().getUserDBAccessor().getUserNewId());
        }

        @Override
        public String getChannelId() {
            // This and the remaining overrides return constant empty strings, so channel, network,
            // location, city, OAID and client id are never reported.
            return "";
        }

        @Override
        public String getSsid() {
            return "";
        }

        @Override
        public String getLatitude() {
            return "";
        }

        @Override
        public String getLongtitude() {
            return "";
        }

        @Override
        public String getAdCode() {
            return "";
        }

        @Override
        public String getCityCode() {
            return "";
        }

        @Override
        public String getCityName() {
            return "";
        }

        @Override
        public String getOaid() {
            return "";
        }

        @Override
        public String getClientId() {
            return "";
        }
    }
}
