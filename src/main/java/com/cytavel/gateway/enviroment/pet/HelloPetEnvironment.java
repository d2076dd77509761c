/*
 * Supplies per-stage server addresses for one business module to the shared gateway environment
 * base class. The constructor passes a fixed package name, the tag and an H5Environment built from
 * the same tag to the superclass, then registers the instance with the UpdateGateWayEnvManager
 * singleton. Six config methods each return a complete EnvConfig for one stage.
 * getDefaultHttpDomain and createDefaultServerInfo pick a URL by switching on envTag, and
 * getDefaultApiUrl delegates to getDefaultHttpDomain so the two agree.
 */
package com.cytavel.gateway.enviroment.pet;

import com.cytavel.android.component.envrionment.storage.model.ServerInfo;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

public class HelloPetEnvironment extends AbstractBaseServerEnvironment {

    /**
     * Registration runs after super returns, so the manager receives an instance whose base state
     * is already set; every construction calls registerEnv again.
     */
    public HelloPetEnvironment(String envTag) {
        super("com.cytavel.pet", envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // The arguments are, in order, the HTTP API URL, an empty string, -1 and a logging URL;
        // every stage method below keeps this shape and varies only the hosts.
        return EnvConfig.init("https://newdev-pet.service.example/api", "",
                -1, "https://dev-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("https://fat-pet.service.example/api", "",
                -1, "https://fat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("https://uat-pet.service.example/api", "",
                -1, "https://uat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        // This stage points at a plain-http gateway host on port 8088, while getDefaultHttpDomain
        // maps the vuat tag to the uat pet host.
        return EnvConfig.init("http://vuat-gateway.service.example:8088/api", "",
                -1, "https://uat-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init("https://pre-pet.service.example/api", "",
                -1, "https://pre-ubt.service.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("https://pet.service.example/api", "",
                -1, "https://ubt.service.example/yukon_logging");
    }

    @Override
    protected String getDefaultApiUrl() {
        return getDefaultHttpDomain();
    }

    @Override
    public String getDefaultHttpDomain() {
        // A String switch throws NullPointerException if envTag is null. Tags sharing a case share
        // a URL: "devTest" gets the newdev host and "vuat" the uat host, while an unlisted tag
        // such as "qa" falls to default and gets production.
        switch (envTag) {
            case "dev":
            case "devTest":
                return "https://newdev-pet.service.example/api";
            case "fat":
                return "https://fat-pet.service.example/api";
            case "uat":
            case "vuat":
                return "https://uat-pet.service.example/api";
            case "pre":
                return "https://pre-pet.service.example/api";
            case "pro":
            default:
                return "https://pet.service.example/api";
        }
    }

    @Override
    protected ServerInfo createDefaultServerInfo() {
        // A new ServerInfo is built on each call, and its URL choice mirrors getDefaultHttpDomain
        // case for case, so a host change needs both switches and the matching config method
        // edited.
        ServerInfo serverInfo = new ServerInfo(modulePackageName, envTag);
        switch (envTag) {
            case "dev":
            case "devTest":
                serverInfo.setDefaultServerUrl("https://newdev-pet.service.example/api");
                break;
            case "fat":
                serverInfo.setDefaultServerUrl("https://fat-pet.service.example/api");
                break;
            case "uat":
            case "vuat":
                serverInfo.setDefaultServerUrl("https://uat-pet.service.example/api");
                break;
            case "pre":
                serverInfo.setDefaultServerUrl("https://pre-pet.service.example/api");
                break;
            case "pro":
            default:
                serverInfo.setDefaultServerUrl("https://pet.service.example/api");
        }
        return serverInfo;
    }

    @Override
    protected String getBusinessType() {
        return BizTypeEnum.PET.getBizType();
    }

    @Override
    public String getAuthUrl() {
        // This getter and the three below return empty strings rather than null, so no auth, TCP
        // or UBT endpoint comes from this class even though each EnvConfig carries a logging URL.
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
