/*
 * Supplies the gateway host for each environment of one bizType. It provides the host both as a
 * per-environment default EnvConfig and, through getAtApiUrl, as a full https URL ending in /api.
 * The constructor builds the matching AtGatewayH5Environment, stores the bizType that
 * getBusinessType returns, and registers the instance with UpdateGateWayEnvManager, so
 * constructing it is all a caller needs to do.
 */
package com.cytavel.nettest.startup.gateway;

import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.EnvConfig;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;

/**
 * 服务器环境策略 —— 按环境返回自定义域名。
 *
 * <ul>
 *   <li>pro：{@code https://gateway.example/api}</li>
 *   <li>uat / vuat：{@code https://uat.gateway.example/api}</li>
 *   <li>pre：{@code https://pre.gateway.example/api}</li>
 *   <li>fat：{@code https://fat.gateway.example/api}</li>
 *   <li>dev：{@code https://fat.gateway.example/api}（同 fat）</li>
 * </ul>
 */
public class AtServerEnvironment extends AbstractBaseServerEnvironment {

    /**
     * dev and fat share one host, so dev requests reach the fat gateway.
     */
    private static final String HOST_DEV = "fat.gateway.example";   // dev 复用 fat HOST
    private static final String HOST_FAT = "fat.gateway.example";
    private static final String HOST_UAT = "uat.gateway.example";
    private static final String HOST_PRE = "pre.gateway.example";
    private static final String HOST_PRO = "gateway.example";

    private final String bizType;

    /** 按当前环境拼出对应的 apiUrl（末尾带 "/api"）。 */
    static String getAtApiUrl(String env) {
        String host;
        if ("dev".equals(env)) {
            host = HOST_DEV;
        } else if ("fat".equals(env)) {
            host = HOST_FAT;
        } else if ("uat".equals(env) || "vuat".equals(env)) {
            host = HOST_UAT;
        } else if ("pre".equals(env)) {
            host = HOST_PRE;
        } else {
            host = HOST_PRO;
        }
        return "https://" + host + "/api";
    }

    public AtServerEnvironment(String bizType, String env) {
        super(bizType, env, new AtGatewayH5Environment(bizType, env));
        this.bizType = bizType;
        // Registration happens after bizType is assigned, so the registered object already returns
        // its bizType from getBusinessType.
        UpdateGateWayEnvManager.getInstance().registerEnv(this);
    }

    @Override
    protected String getBusinessType() {
        return bizType;
    }

    private EnvConfig cfg(String host) {
        // Only the host differs between environments; the other three arguments are the same empty
        // strings and 0 every time.
        return EnvConfig.init(host, "", 0, "");
    }

    @Override
    protected EnvConfig getDevDefaultConfig() {
        return cfg(HOST_DEV);
    }

    @Override
    protected EnvConfig getFatDefaultConfig() {
        return cfg(HOST_FAT);
    }

    @Override
    protected EnvConfig getUatDefaultConfig() {
        return cfg(HOST_UAT);
    }

    @Override
    protected EnvConfig getVUatDefaultConfig() {
        // vuat reuses the uat host, matching the mapping in getAtApiUrl.
        return cfg(HOST_UAT);
    }

    @Override
    protected EnvConfig getPreDefaultConfig() {
        return cfg(HOST_PRE);
    }

    @Override
    protected EnvConfig getProDefaultConfig() {
        return cfg(HOST_PRO);
    }

}
