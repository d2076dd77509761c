/*
 * Holds the settings for the UBT layer as an immutable object built through a fluent Builder. The
 * builder collects values in any order. build checks that context and basicInfoProvider are set
 * and copies all fields into final members, so later builder changes do not affect a configuration
 * already built.
 */
package com.cytavel.hiubt;

import android.content.Context;

public class HiUBTConfiguration {
    /**
     * Defaults to false when setDebug is never called.
     */
    private final boolean debug;

    //UBT数据上报serveUrl
    private final String serverUrl;

    private final BasicInfoProvider basicInfoProvider;

    private final UBTExtraGlobalProperties ubtExtraGlobalProperties;

    private final UBTDynamicGlobalProperties ubtDynamicGlobalProperties;

    /** 必须 */
    private final Context context;

    /**
     * Copies the builder's fields at build time; optional ones such as serverUrl and the property
     * providers stay null if unset.
     */
    private HiUBTConfiguration(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.serverUrl = builder.serverUrl;
        this.basicInfoProvider = builder.basicInfoProvider;
        this.ubtExtraGlobalProperties = builder.ubtExtraGlobalProperties;
        this.ubtDynamicGlobalProperties = builder.ubtDynamicGlobalProperties;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public UBTExtraGlobalProperties getUbtExtraGlobalProperties() {
        return ubtExtraGlobalProperties;
    }

    public UBTDynamicGlobalProperties getUbtDynamicGlobalProperties() {
        return ubtDynamicGlobalProperties;
    }

    public BasicInfoProvider getBasicInfoProvider() {
        return basicInfoProvider;
    }

    public Context getContext() { return context; }

    /**
     * Each call returns a fresh builder; the Builder constructor is private, so this is the only
     * way to get one.
     */
    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {

        private String serverUrl;

        private boolean debug = false;

        private BasicInfoProvider basicInfoProvider;

        private UBTExtraGlobalProperties ubtExtraGlobalProperties;

        private UBTDynamicGlobalProperties ubtDynamicGlobalProperties;

        /** 必须 */
        private Context context;

        private Builder() {
        }

        /**
         * No check is made here; a null or empty serverUrl is accepted.
         */
        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }


        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setBasicInfoProvider(BasicInfoProvider basicInfoProvider) {
            this.basicInfoProvider = basicInfoProvider;
            return this;
        }



        public Builder setUbtExtraGlobalProperties(UBTExtraGlobalProperties ubtExtraGlobalProperties) {
            this.ubtExtraGlobalProperties = ubtExtraGlobalProperties;
            return this;
        }

        public Builder setUbtDynamicGlobalProperties(UBTDynamicGlobalProperties ubtDynamicGlobalProperties) {
            this.ubtDynamicGlobalProperties = ubtDynamicGlobalProperties;
            return this;
        }
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Throws a RuntimeException naming the missing field when context or basicInfoProvider is
         * null; context is checked first, so with both missing only the context message appears.
         */
        public HiUBTConfiguration build() {
            ensureNotNul(context, "context can't be null");
            ensureNotNul(basicInfoProvider, " basicInfoProvider can't be null");
            return new HiUBTConfiguration(this);
        }
    }


    private static void ensureNotNul(Object o, String errMsg) {
        if (o == null) {
            throw new RuntimeException(errMsg);
        }
    }
}
