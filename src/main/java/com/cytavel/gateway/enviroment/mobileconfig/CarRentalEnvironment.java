/*
 * Supplies environment settings for the rental API. Construction passes the module name
 * "com.cytavel.life", the tag and a matching H5Environment to the base class, then registers the
 * instance with the shared manager. Its business type is the LIFE value, the same one
 * LifeEnvironment reports. Each default config returns constants only: a host plus the /rent/api
 * path with no scheme, a per-tag TCP host, 8000 and a UBT URL.
 */
package com.cytavel.gateway.enviroment.mobileconfig;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

public class CarRentalEnvironment extends AbstractBaseServerEnvironment {

    public CarRentalEnvironment(String envTag) {
        super("com.cytavel.life", envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected String getBusinessType() {
        return BizTypeEnum.LIFE.getBizType();
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // Unlike LifeEnvironment's bare hosts, the first argument here carries a path segment
        // after the host.
        return EnvConfig.init("dev-a.platform.example/rent/api", "devbox.devhost.example",
                8000, "https://dev-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init("fat-a.platform.example/rent/api", "fat.tcp.transport.example",
                8000, "https://fat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init("uat-a.platform.example/rent/api", "uat.tcp.transport.example",
                8000, "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        // vuat reuses the uat API host and UBT URL; only the second host differs.
        return EnvConfig.init("uat-a.platform.example/rent/api", "vuat.tcp.transport.example",
                8000, "https://uat-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init("pre-a.platform.example/rent/api", "pre-tcp.platform.example",
                8000, "https://pre-ubt.platform.example/yukon_logging");
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init("a.platform.example/rent/api", "tcp.transport.example",
                8000, "https://ubt.platform.example/yukon_logging");
    }


}
