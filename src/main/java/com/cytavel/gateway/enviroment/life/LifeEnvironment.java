/*
 * Supplies the gateway environment settings for the life module. The constructor passes the module
 * name, the tag and an H5Environment built from the same tag to the base class, then registers the
 * instance with the UpdateGateWayEnvManager singleton. The six default-config overrides take no
 * input and read no fields, so each result depends only on which override the base class calls.
 */
package com.cytavel.gateway.enviroment.life;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

/**
 * Module environment for "com.cytavel.life". Each default-config method returns one fixed
 * EnvConfig per tag, always with 8000 as the third argument.
 */
public class LifeEnvironment extends AbstractBaseServerEnvironment {

    public LifeEnvironment(String envTag) {
        // The H5 environment gets the same tag, so the module and its web content are set up for
        // one environment.
        super("com.cytavel.life", envTag, new H5Environment(envTag));
        // This runs after super(...) returns, so the manager receives an instance whose base
        // fields are already set; each new instance is registered again.
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected String getBusinessType() {
        return BizTypeEnum.LIFE.getBizType();
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        return EnvConfig.init("dev-local-life.platform.example", "devbox.devhost.example", 8000,
                "https://dev-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("fat-local-life.platform.example", "fat.tcp.transport.example", 8000,
                "https://fat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("uat-local-life.platform.example", "uat.tcp.transport.example", 8000,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        // vuat keeps the uat first and fourth arguments and changes only the second host.
        return EnvConfig.init("uat-local-life.platform.example", "vuat.tcp.transport.example", 8000,
                "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init("pre-local-life.platform.example", "pre-tcp.platform.example", 8000,
                "https://pre-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("local-life.platform.example", "tcp.transport.example", 8000,
                "https://ubt.platform.example/yukon_logging");
    }
}
