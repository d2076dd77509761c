/*
 * Supplies per-stage server addresses for another PURR-typed environment that uses the userapi
 * hosts, registered under the same package name "com.hello.purr" as HelloPurrEnvironment. The
 * constructor passes the package name, the tag and an H5Environment for that tag to the base
 * class, then registers the instance with UpdateGateWayEnvManager. The dev, devTest, fat, uat and
 * vuat tags resolve to the uat userapi host; pre, pro and any other tag resolve to production.
 * getDefaultApiUrl delegates to getDefaultHttpDomain, and the auth, TCP and UBT getters return
 * empty strings.
 */
package com.cytavel.gateway.enviroment.pet;

import com.cytavel.android.component.envrionment.storage.model.ServerInfo;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

public class HelloPurrPfEnvironment extends AbstractBaseServerEnvironment {

    public HelloPurrPfEnvironment(String envTag) {
        // Every construction calls registerEnv with this instance, alongside any
        // HelloPurrEnvironment registered under the same package name.
        super("com.hello.purr", envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // The four test-stage configs share the uat userapi host; only the logging URL changes
        // from dev to fat to uat.
        return EnvConfig.init("https://uat-userapi-sg.service.example/api", "",
                -1, "https://dev-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("https://uat-userapi-sg.service.example/api", "",
                -1, "https://fat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("https://uat-userapi-sg.service.example/api", "",
                -1, "https://uat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        return EnvConfig.init("https://uat-userapi-sg.service.example/api", "",
                -1, "https://uat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        // pre shares the production userapi host and differs from pro only in its logging URL.
        return EnvConfig.init("https://userapi-sg.service.example/api", "",
                -1, "https://pre-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("https://userapi-sg.service.example/api", "",
                -1, "https://ubt.service.example/yukon_logging");
    }

    @Override
    protected String getDefaultApiUrl() {
        return getDefaultHttpDomain();
    }

    @Override
    public String getDefaultHttpDomain() {
        // A null envTag throws NullPointerException here. For example, "devTest" returns the uat
        // host, and a tag such as "staging" falls to default and gets production.
        switch (envTag) {
            case "dev":
            case "devTest":
            case "fat":
            case "uat":
            case "vuat":
                return "https://uat-userapi-sg.service.example/api";
            case "pre":
            case "pro":
            default:
                return "https://userapi-sg.service.example/api";
        }
    }

    /**
     * Builds a new ServerInfo on each call. Only the five listed test tags get the uat URL;
     * everything else gets production.
     */
    @Override
    protected ServerInfo createDefaultServerInfo() {
        ServerInfo serverInfo = new ServerInfo(modulePackageName, envTag);
        // The case groups mirror getDefaultHttpDomain exactly, so adding a tag means editing both
        // switches.
        switch (envTag) {
            case "dev":
            case "devTest":
            case "fat":
            case "uat":
            case "vuat":
                serverInfo.setDefaultServerUrl("https://uat-userapi-sg.service.example/api");
                break;
            case "pre":
            case "pro":
            default:
                serverInfo.setDefaultServerUrl("https://userapi-sg.service.example/api");
        }
        return serverInfo;
    }

    @Override
    protected String getBusinessType() {
        // Uses the same PURR business type as HelloPurrEnvironment, so business type alone does
        // not distinguish the two.
        return BizTypeEnum.PURR.getBizType();
    }

    @Override
    public String getAuthUrl() {
        // This getter and the three below return empty strings, not null, so no auth, TCP or UBT
        // endpoint is supplied by this class.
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
