/*
 * Gives the bike business default gateway settings for six tiers, each an EnvConfig of a bike root
 * plus the shared TCP host, TCP port and UBT server constants from ServerPlatConfig. Building an
 * instance also registers it with UpdateGateWayEnvManager.
 */
package com.cytavel.gateway.enviroment.bike;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizPlatFormConfig;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

import static com.cytavel.gateway.enviroment.ServerPlatConfig.*;

/**
 * Server environment of bike, one host per envTag from ServerPlatConfig.
 */
public class BikeEnvironment extends AbstractBaseServerEnvironment {

    public BikeEnvironment(String envTag) {
        // The H5Environment is built from the same envTag, so server and H5 settings follow one
        // tier.
        super(BizPlatFormConfig.BUSINESS_BIKE, envTag, new H5Environment(envTag));
        // Registration runs only after super returns; each new instance calls registerEnv once.
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        return EnvConfig.init(ROOT_BIKE_DEV, TCP_IP_DEV, TCP_PORT_DEV, UBT_SERVER_DEV);
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init(ROOT_BIKE_FAT, TCP_IP_FAT, TCP_PORT_FAT, UBT_SERVER_FAT);
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init(ROOT_BIKE_UAT, TCP_IP_UAT, TCP_PORT_UAT, UBT_SERVER_UAT);
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        return EnvConfig.init(ROOT_BIKE_VUAT, TCP_IP_VUAT, TCP_PORT_VUAT, UBT_SERVER_VUAT);
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init(ROOT_BIKE_PRE, TCP_IP_PRE, TCP_PORT_PRE, UBT_SERVER_PRE);
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init(ROOT_BIKE_PRO, TCP_IP_PRO, TCP_PORT_PRO, UBT_SERVER_PRO);
    }

    @Override
    protected String getBusinessType() {
        // Yields "bike"; the platform key given to super comes from BizPlatFormConfig instead, a
        // separate constant.
        return BizTypeEnum.BIKE.getBizType();
    }
}
