package com.cytavel.sparrow_invocation.tangram;

import com.cytavel.sparrow_gateway.entity.ServiceEntity;

/** The "tangram" service: AB test and grey-release switches by test name. */
public interface ISparrowTangramService {
    boolean getABTestIsEnable(String testName, ServiceEntity serviceEntity);

    String getABTestValue(String testName, String defaultValue, ServiceEntity serviceEntity);

    boolean getGrayReleaseIsEnable(String testName, ServiceEntity serviceEntity);
}
