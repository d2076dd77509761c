/*
 * Gives the switchpower business, under the class name CB, default gateway settings for six tiers:
 * each EnvConfig pairs a switchpower root with the tier's UBT server and leaves the TCP host
 * empty, with port -1. Building an instance registers it with UpdateGateWayEnvManager.
 */
package com.cytavel.gateway.enviroment.changebattery;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizPlatFormConfig;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.h5.H5Environment;

import static com.cytavel.gateway.enviroment.ServerPlatConfig.*;

/**
 * Server environment of switchpower, one host per envTag from ServerPlatConfig.
 */
public class CBEnvironment extends AbstractBaseServerEnvironment {

    public CBEnvironment(String envTag) {
        // Passes BizPlatFormConfig.BUSINESS_SWITCHPOWER, the envTag and an H5Environment for the
        // same tag to the base class.
        super(BizPlatFormConfig.BUSINESS_SWITCHPOWER, envTag, new H5Environment(envTag));
        // Runs only after super returns; each new instance calls registerEnv once.
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        return EnvConfig.init(ROOT_SWITCHPOWER_DEV, "", -1, UBT_SERVER_DEV);
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return EnvConfig.init(ROOT_SWITCHPOWER_FAT, "", -1, UBT_SERVER_FAT);
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return EnvConfig.init(ROOT_SWITCHPOWER_UAT, "", -1, UBT_SERVER_UAT);
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        return EnvConfig.init(ROOT_SWITCHPOWER_VUAT, "", -1, UBT_SERVER_VUAT);
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return EnvConfig.init(ROOT_SWITCHPOWER_PRE, "", -1, UBT_SERVER_PRE);
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return EnvConfig.init(ROOT_SWITCHPOWER_PRO, "", -1, UBT_SERVER_PRO);
    }

    @Override
    protected String getBusinessType() {
        // Yields "switchpower", the BizTypeEnum key, rather than anything derived from the class
        // name.
        return BizTypeEnum.SWITCHPOWER.getBizType();
    }
}
