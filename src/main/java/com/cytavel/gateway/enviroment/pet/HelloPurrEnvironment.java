/*
 * Supplies per-stage server addresses for a business module registered under the package name
 * "com.hello.purr", with an H5Environment built from the same tag. The constructor hands
 * everything to the base class and then registers the instance with UpdateGateWayEnvManager. Only
 * two API hosts are used: the dev, devTest, fat, uat and vuat tags share the uat stray host, while
 * pre, pro and any other tag get the production one. The logging URL in each EnvConfig still
 * follows the stage. getDefaultApiUrl delegates to getDefaultHttpDomain, and the auth, TCP and UBT
 * getters return empty strings.
 */
package com.cytavel.gateway.enviroment.pet;

import com.cytavel.android.component.envrionment.storage.model.ServerInfo;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

public class HelloPurrEnvironment extends AbstractBaseServerEnvironment {

    public HelloPurrEnvironment(String envTag) {
        // The package name matches HelloPurrPfEnvironment; the two classes differ in which API
        // hosts they return.
        super("com.hello.purr", envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // Even the dev and fat configs point at the uat API host; only the logging URL follows the
        // stage.
        return EnvConfig.init("https://uat-pet-stray-sg.service.example/api", "",
                -1, "https://dev-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("https://uat-pet-stray-sg.service.example/api", "",
                -1, "https://fat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("https://uat-pet-stray-sg.service.example/api", "",
                -1, "https://uat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        return EnvConfig.init("https://uat-pet-stray-sg.service.example/api", "",
                -1, "https://uat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        // pre shares the production API host and differs from pro only in its logging URL.
        return EnvConfig.init("https://pet-stray-sg.service.example/api", "",
                -1, "https://pre-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("https://pet-stray-sg.service.example/api", "",
                -1, "https://ubt.service.example/yukon_logging");
    }

    @Override
    protected String getDefaultApiUrl() {
        return getDefaultHttpDomain();
    }

    @Override
    public String getDefaultHttpDomain() {
        // A null envTag throws NullPointerException here. For example, "fat" returns the uat host,
        // while "pre" or an unknown tag such as "qa" returns the production host.
        switch (envTag) {
            case "dev":
            case "devTest":
            case "fat":
            case "uat":
            case "vuat":
                return "https://uat-pet-stray-sg.service.example/api";
            case "pre":
            case "pro":
            default:
                return "https://pet-stray-sg.service.example/api";
        }
    }

    /**
     * Builds a new ServerInfo per call. Tags outside the five listed test cases get the production
     * URL.
     */
    @Override
    protected ServerInfo createDefaultServerInfo() {
        ServerInfo serverInfo = new ServerInfo(modulePackageName, envTag);
        // These case groups must stay aligned with getDefaultHttpDomain, or the stored default URL
        // and the reported HTTP domain will differ for the same tag.
        switch (envTag) {
            case "dev":
            case "devTest":
            case "fat":
            case "uat":
            case "vuat":
                serverInfo.setDefaultServerUrl("https://uat-pet-stray-sg.service.example/api");
                break;
            case "pre":
            case "pro":
            default:
                serverInfo.setDefaultServerUrl("https://pet-stray-sg.service.example/api");
        }
        return serverInfo;
    }

    @Override
    protected String getBusinessType() {
        // Uses the same PURR business type as HelloPurrPfEnvironment.
        return BizTypeEnum.PURR.getBizType();
    }

    @Override
    public String getAuthUrl() {
        // This getter and the three below return empty strings, not null, so callers must treat an
        // empty value as no endpoint.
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
    public String getUbtServerUrl() {
        return "";
    }
}
