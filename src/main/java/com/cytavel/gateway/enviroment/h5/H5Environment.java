package com.cytavel.gateway.enviroment.h5;

import com.cytavel.gateway.basic.environment.AbstractBaseH5Environment;

/**
 * H5 environment of the gateway modules; an empty root makes AbstractBaseH5Environment use its
 * default H5 root.
 */
public class H5Environment extends AbstractBaseH5Environment {

    public H5Environment(String envTag) {
        super("com.cytavel.h5", envTag);
    }

    @Override
    public String getRoot() {
        return "";
    }
}
