/*
 * Supplies marketing-module environment settings. Construction hands the module name, the tag and
 * a matching H5Environment to the base class, then registers the instance with the shared manager.
 * Each default config pairs an API host without a scheme with a per-tag TCP host, port 8000 and a
 * UBT logging URL, and no override reads state. The debug check is the same tag test as in
 * LocationEnvironment and depends only on envTag.
 */
package com.cytavel.gateway.enviroment.marketing;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

/**
 * Module environment for "com.cytavel.marketing". It follows the same host/8000 pattern as
 * LifeEnvironment.
 */
public class MarketingEnvironment extends AbstractBaseServerEnvironment {

    public MarketingEnvironment(String envTag) {
        super("com.cytavel.marketing", envTag, new H5Environment(envTag));
        // This runs after super(...), so the manager gets an instance whose base fields, including
        // envTag, are already set.
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        return EnvConfig.init("dev-marketingapi.platform.example", "devbox.devhost.example", 8000,
                "https://dev-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("fat-marketingapi.platform.example", "fat.tcp.transport.example", 8000,
                "https://fat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("uat-marketingapi.platform.example", "uat.tcp.transport.example", 8000,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        // Unlike LifeEnvironment, vuat has its own API host here, but the fourth argument is still
        // the uat UBT URL.
        return EnvConfig.init("vuat-marketingapi.platform.example", "vuat.tcp.transport.example", 8000,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init("pre-marketingapi.platform.example", "pre-tcp.platform.example", 8000,
                "https://pre-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("marketingapi.platform.example", "tcp.transport.example", 8000,
                "https://ubt.platform.example/yukon_logging");
    }

    public boolean idEnableWebContentsDebugging() {
        // True only for dev, devTest and fat. A null tag gives false because equals is called on
        // the literals, and the match is case-sensitive.
        return "dev".equals(envTag) || "devTest".equals(envTag) || "fat".equals(envTag);
    }

    @Override
    protected String getBusinessType() {
        return BizTypeEnum.MARKETING.getBizType();
    }
}
