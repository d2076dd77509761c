/*
 * Supplies location-module environment settings and registers each instance with the shared
 * manager when it is built. Unlike the host-plus-8000 modules, every default config passes a full
 * https URL as the first argument, an empty second argument and -1 as the third. getDefaultApiUrl
 * builds the API address from the base class's serverInfo rather than from these constants. The
 * debug check reads only the envTag field set through the base constructor.
 */
package com.cytavel.gateway.enviroment.location;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

public class LocationEnvironment extends AbstractBaseServerEnvironment {

    public LocationEnvironment(String envTag) {
        super("com.cytavel.location", envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // dev reuses the fat service URL; only the fourth argument differs from
        // getFatDefaultConfig.
        return EnvConfig.init("https://fat-location-based-services.platform.example", "", -1,
                "https://dev-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("https://fat-location-based-services.platform.example", "", -1,
                "https://fat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("https://uat-location-based-services.platform-cn.example", "", -1,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        return EnvConfig.init("https://uat-location-based-services.platform-cn.example", "", -1,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init("https://pre-location-based-services.platform-cn.example", "", -1,
                "https://pre-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("https://location-based-services.platform.example", "", -1,
                "https://ubt.platform.example/yukon_logging");
    }


    @Override
    protected String getDefaultApiUrl() {
        return serverInfo.getDefaultServerUrl() + "/api";
    }

    /**
     * 本模块H5环境是否可debug
     */
    public boolean idEnableWebContentsDebugging() {
        // The literals are on the left, so a null envTag yields false instead of throwing.
        // Matching is case-sensitive, so "FAT" is false, and every other tag, including uat and
        // pro, also gives false.
        return "dev".equals(envTag) || "devTest".equals(envTag) || "fat".equals(envTag);
    }

    @Override
    protected String getBusinessType() {
        return BizTypeEnum.LOCATION.getBizType();
    }
}
