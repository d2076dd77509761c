package com.cytavel.nettest.startup.gateway;

/**
 * 本地 BizType 枚举，每个值在启动时注册一个 {@link AtServerEnvironment}。
 */
public enum AtGatewayBizType {

    /** 默认业务类型 */
    DEFAULT("DefaultModule");

    /**
     * Key used both to register the environment and in loadBizType("DefaultModule") calls.
     */
    public final String bizType;

    AtGatewayBizType(String bizType) {
        this.bizType = bizType;
    }
}
