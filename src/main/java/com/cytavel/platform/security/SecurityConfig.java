/*
 * Holds two switches for bridge domain validation in one process-wide immutable instance.
 * builder() starts from the published instance or from defaults, its setters change only the
 * builder, and apply() publishes a new instance through the volatile field. get() creates and
 * publishes a default instance on first read if none exists, so readers always see one whole
 * instance, never half-updated fields.
 */
package com.cytavel.platform.security;

/**
 * 安全模块运行时开关配置。
 * <p>通过 Builder 构建实例，{@link Builder#apply()} 将配置写入全局单例，
 * 内部组件（如 BridgeDomainValidator）在运行时通过 {@link #get()} 读取。</p>
 * <pre>
 * SecurityConfig.builder()
 *     .bridgeValidatorEnabled(false)
 *     .bridgeValidatorMonitorOnly(false)
 *     .apply();
 * </pre>
 */
public class SecurityConfig {

    /**
     * Volatile so an instance published by apply() on one thread is seen by get() on others
     * without locking.
     */
    private static volatile SecurityConfig sInstance;

    private final boolean bridgeValidatorEnabled;
    private final boolean bridgeValidatorMonitorOnly;

    private SecurityConfig(Builder builder) {
        this.bridgeValidatorEnabled = builder.bridgeValidatorEnabled;
        this.bridgeValidatorMonitorOnly = builder.bridgeValidatorMonitorOnly;
    }

    // ==================== 读取 ====================

    /**
     * 获取全局配置实例。未调用 Builder.apply() 时，返回默认配置
     * （校验总开关为 true，监控模式为 false）。
     */
    public static SecurityConfig get() {
        // The volatile field is read once into a local, and again under the lock, so two first
        // callers cannot publish two different default instances.
        SecurityConfig instance = sInstance;
        if (instance == null) {
            synchronized (SecurityConfig.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new Builder().build();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * 获取 Builder，基于当前配置（若有）或默认值构建。
     */
    public static Builder builder() {
        SecurityConfig current = sInstance;
        // Copying the current instance means a builder that sets only one switch keeps the other
        // switch's published value instead of resetting it.
        return current != null ? new Builder(current) : new Builder();
    }

    /** Bridge 域名校验总开关。为 true 时触发域名校验，为 false 时完全跳过所有校验。 */
    public boolean isBridgeValidatorEnabled() {
        return bridgeValidatorEnabled;
    }

    /** Bridge 域名校验监控模式开关。 */
    public boolean isBridgeValidatorMonitorOnly() {
        return bridgeValidatorMonitorOnly;
    }

    // ==================== Builder ====================

    public static final class Builder {

        private boolean bridgeValidatorEnabled = true;
        private boolean bridgeValidatorMonitorOnly = false;

        Builder() {}

        Builder(SecurityConfig config) {
            this.bridgeValidatorEnabled = config.bridgeValidatorEnabled;
            this.bridgeValidatorMonitorOnly = config.bridgeValidatorMonitorOnly;
        }

        /** Bridge 域名校验总开关，默认 true（开启） */
        public Builder bridgeValidatorEnabled(boolean bridgeValidatorEnabled) {
            this.bridgeValidatorEnabled = bridgeValidatorEnabled;
            return this;
        }

        /** Bridge 域名校验监控模式开关，默认 false */
        public Builder bridgeValidatorMonitorOnly(boolean bridgeValidatorMonitorOnly) {
            this.bridgeValidatorMonitorOnly = bridgeValidatorMonitorOnly;
            return this;
        }

        SecurityConfig build() {
            return new SecurityConfig(this);
        }

        /**
         * 构建配置并写入全局单例，后续 {@link SecurityConfig#get()} 返回该实例。
         *
         * @return 构建的配置实例
         */
        public SecurityConfig apply() {
            SecurityConfig config = build();
            // Written without the lock: if two threads call apply() at once, the last write wins.
            sInstance = config;
            return config;
        }
    }
}
