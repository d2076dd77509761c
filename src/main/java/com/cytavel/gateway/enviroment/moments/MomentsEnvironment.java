/*
 * Supplies moments-module environment settings and, unlike the other modules, derives its HTTP
 * addresses from envTag in code rather than only from the default configs. createDefaultServerInfo
 * and getDefaultHttpDomain switch on the same tags to the same URLs. getDefaultApiUrl returns the
 * latter, so the two switches must be edited together. The auth, TCP and UBT getters return empty
 * strings for every tag, and construction registers the instance with the shared manager after the
 * base class is set up.
 */
package com.cytavel.gateway.enviroment.moments;

import com.cytavel.android.component.envrionment.storage.model.ServerInfo;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

public class MomentsEnvironment extends AbstractBaseServerEnvironment {

    public MomentsEnvironment(String envTag) {
        super("com.cytavel.moments", envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // Default configs here pass a full https URL ending in /api, an empty second argument and
        // -1 as the third.
        return EnvConfig.init("https://newdev-mapi.platform.example/api", "", -1,
                "https://dev-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("https://fat-mapi.platform.example/api", "", -1,
                "https://fat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("https://uat-mapi.platform.example/api", "", -1,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        // This is the only config on plain http with port 8088; the two tag switches below send
        // vuat to the uat host instead.
        return EnvConfig.init("http://devbox.devhost.example:8088/api", "", -1,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init("https://pre-mapi.platform.example/api", "", -1,
                "https://pre-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("https://mapi.platform.example/api", "", -1,
                "https://ubt.platform.example/yukon_logging");
    }

    @Override
    protected String getDefaultApiUrl() {
        return getDefaultHttpDomain();
    }

    @Override
    protected String getBusinessType() {
        return BizTypeEnum.MOMENTS.getBizType();
    }

    @Override
    protected ServerInfo createDefaultServerInfo() {
        // modulePackageName and envTag come from the base class, so this ServerInfo is tied to
        // this module and tag.
        final ServerInfo serverInfo = new ServerInfo(modulePackageName, envTag);
        // A switch on a String throws NullPointerException when envTag is null, so the tag must be
        // set before this runs; matching is exact and case-sensitive.
        switch (envTag) {
            case "pro":
                serverInfo.setDefaultServerUrl("https://mapi.platform.example/api");
                break;
            case "pre":
                serverInfo.setDefaultServerUrl("https://pre-mapi.platform.example/api");
                break;
            case "uat":
            case "vuat":
                serverInfo.setDefaultServerUrl("https://uat-mapi.platform.example/api");
                break;
            case "fat":
                serverInfo.setDefaultServerUrl("https://fat-mapi.platform.example/api");
                break;
            case "dev":
            case "devTest":
                serverInfo.setDefaultServerUrl("https://newdev-mapi.platform.example/api");
                break;
            // Unlisted tags fall back to the pro URL.
            default:
                serverInfo.setDefaultServerUrl("https://mapi.platform.example/api");
                break;
        }
        return serverInfo;
    }

    @Override
    public String getAuthUrl() {
        // Empty for every tag; getDefaultAuthUrl below returns the same value.
        return "";
    }

    @Override
    protected String getDefaultAuthUrl() {
        return "";
    }

    @Override
    public String getDefaultTcpDomain() {
        return "";
    }

    @Override
    public String getDefaultHttpDomain() {
        // The same null rule applies. As in createDefaultServerInfo, vuat maps to the uat host
        // here, and unknown tags fall back to pro.
        switch (envTag) {
            case "pro":
                return "https://mapi.platform.example/api";
            case "pre":
                return "https://pre-mapi.platform.example/api";
            case "uat":
            case "vuat":
                return "https://uat-mapi.platform.example/api";
            case "fat":
                return "https://fat-mapi.platform.example/api";
            case "dev":
            case "devTest":
                return "https://newdev-mapi.platform.example/api";
            default:
                return "https://mapi.platform.example/api";
        }
    }

    @Override
    public String getUbtServerUrl() {
        // Empty regardless of tag, so the UBT URLs passed to EnvConfig.init are not what this
        // getter reports.
        return "";
    }
}
