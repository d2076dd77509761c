/*
 * Gives the galileo business default gateway settings for six tiers: each EnvConfig pairs a
 * galileo root with a tier's UBT server and leaves TCP empty, with port -1. Building an instance
 * registers it with UpdateGateWayEnvManager.
 */
package com.cytavel.gateway.enviroment.galileo;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizPlatFormConfig;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

import static com.cytavel.gateway.enviroment.ServerPlatConfig.*;

/**
 * Server environment of galileo, one host per envTag from ServerPlatConfig.
 */
public class GalileoEnvironment extends AbstractBaseServerEnvironment {

    public GalileoEnvironment(String envTag) {
        // Passes BizPlatFormConfig.BUSINESS_GALILEO, the envTag and an H5Environment for the same
        // tag to the base class.
        super(BizPlatFormConfig.BUSINESS_GALILEO, envTag, new H5Environment(envTag));
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        // No TCP endpoint in this tier or the others here: an empty host and port -1.
        return EnvConfig.init(ROOT_GALILEO_DEV, "", -1, UBT_SERVER_DEV);
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init(ROOT_GALILEO_FAT, "", -1, UBT_SERVER_FAT);
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init(ROOT_GALILEO_UAT, "", -1, UBT_SERVER_UAT);
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        return EnvConfig.init(ROOT_GALILEO_UAT, "", -1, UBT_SERVER_VUAT);
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init(ROOT_GALILEO_PRE, "", -1, UBT_SERVER_PRE);
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init(ROOT_GALILEO_PRO, "", -1, UBT_SERVER_PRO);
    }

    @Override
    protected String getBusinessType() {
        // Yields "galileo", the BizTypeEnum key for this business.
        return BizTypeEnum.GALILEO.getBizType();
    }
}
