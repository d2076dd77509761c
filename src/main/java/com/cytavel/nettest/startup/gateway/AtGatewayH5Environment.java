/*
 * Supplies the H5 environment that each AtServerEnvironment passes to its superclass. It forwards
 * bizType and env and reports an empty root.
 */
package com.cytavel.nettest.startup.gateway;

import com.cytavel.gateway.basic.environment.AbstractBaseH5Environment;

/**
 * H5 环境占位实现，getRoot 返回空串。
 */
public class AtGatewayH5Environment extends AbstractBaseH5Environment {

    public AtGatewayH5Environment(String bizType, String env) {
        super(bizType, env);
    }

    @Override
    public String getRoot() {
        return "";
    }
}
