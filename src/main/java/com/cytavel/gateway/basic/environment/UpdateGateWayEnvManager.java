/*
 * Keeps one process-wide registry of server environments and lets callers look up, overwrite or
 * reset their gateway settings by business type. Environments enter through registerEnv. The
 * update, lookup and clear methods then walk that list, comparing each entry's business type with
 * a module name without regard to case. Update values travel in an UpdateBuilder, whose fields are
 * copied into each matching environment before that environment's save is called.
 */
package com.cytavel.gateway.basic.environment;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 运行时更新接口的入口
 */
public class UpdateGateWayEnvManager {

    /**
     * Copy-on-write means the loops below iterate over a snapshot, so a registerEnv call on
     * another thread never causes a ConcurrentModificationException mid-loop.
     */
    private volatile List<AbstractBaseServerEnvironment> envList;

    private UpdateGateWayEnvManager() {
        envList = new CopyOnWriteArrayList<>();
    }

    /**
     * Holder idiom: INSTANCE is built when Holer is first initialised, which is the first
     * getInstance call, and JVM class initialisation makes that creation happen once.
     */
    private static class Holer {
        private static UpdateGateWayEnvManager INSTANCE = new UpdateGateWayEnvManager();
    }

    public static UpdateGateWayEnvManager getInstance() {
        return Holer.INSTANCE;
    }

    /**
     * Synchronized so the contains check and the add act as one step; without it two threads could
     * both pass the check and add the same env twice. Duplicates are judged by the env's equals.
     */
    public synchronized void registerEnv(AbstractBaseServerEnvironment env) {
        if (!envList.contains(env)) {
            envList.add(env);
        }
    }

    /**
     * 更新所有已注册env的网关地址
     */
    @Deprecated
    public void updateEnv(UpdateBuilder builder) {
        // Applies to every registered env whatever its module; builder fields that were never set
        // are passed on as null or 0.
        for (AbstractBaseServerEnvironment env : envList) {
            env
                .setApiUrl(builder.getApiServer())
                .setAuthUrl(builder.getAuthServer())
                .setTcpServer(builder.getTcpServer())
                .setTcpPort(builder.getTcpPort())
                .save();
        }
    }

    /**
     * 更新指定模块env的网关地址
     * @param moduleName 模块名称
     */
    public void updateEnv(UpdateBuilder builder, String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        // Every match is updated, not only the first, so envs registered as "a.b" and "A.B" would
        // both change; an env whose business type is null never matches.
        for (AbstractBaseServerEnvironment env : envList) {
            if (moduleName.equalsIgnoreCase(env.getBusinessType())) {
                env.setApiUrl(builder.getApiServer())
                        .setAuthUrl(builder.getAuthServer())
                        .setTcpServer(builder.getTcpServer())
                        .setTcpPort(builder.getTcpPort())
                        .save();
            }
        }
    }


    /**
     * 根据模块名称获取该模块的环境，可能返回null
     * @param moduleName 模块名称
     */
    public AbstractBaseServerEnvironment getEnvironment(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        // Returns the earliest registered match, whereas updateEnv and clearServiceUrl act on all
        // matches.
        for (AbstractBaseServerEnvironment env : envList) {
            if (moduleName.equalsIgnoreCase(env.getBusinessType())) {
                return env;
            }
        }
        return null;
    }

    /**
     * 恢复该模块的默认网关并清除缓存
     *
     * @param moduleName 模块名称
     */
    public void clearServiceUrl(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        for (AbstractBaseServerEnvironment env : envList) {
            if (moduleName.equalsIgnoreCase(env.getBusinessType())) {
                env.resetServerInfoDefault();
                env.clearCurrentModuleServerInfoCache();
            }
        }
    }

    public static class UpdateBuilder {
        String apiServer;
        String authServer;
        String tcpServer;
        int tcpPort;
        int enc;

        public UpdateBuilder() {

        }

        public UpdateBuilder setApiServer(String apiServer) {
            this.apiServer = apiServer;
            return this;
        }

        public UpdateBuilder setAuthServer(String authServer) {
            this.authServer = authServer;
            return this;
        }

        public UpdateBuilder setTcpServer(String tcpServer) {
            this.tcpServer = tcpServer;
            return this;
        }

        public UpdateBuilder setTcpPort(int tcpPort) {
            this.tcpPort = tcpPort;
            return this;
        }

        public UpdateBuilder setEnc(int enc) {
            this.enc = enc;
            return this;
        }

        public String getApiServer() {
            return apiServer;
        }

        public String getAuthServer() {
            return authServer;
        }

        public String getTcpServer() {
            return tcpServer;
        }

        public int getTcpPort() {
            return tcpPort;
        }

        public int getEnc() {
            return enc;
        }
    }
}
