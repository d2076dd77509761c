/*
 * Holds per-environment gateway defaults as constants: API host, TCP host, TCP port and UBT
 * endpoint, each named with a suffix matching the tags the environment classes switch on.
 */
package com.cytavel.gateway.basic.environment;

public final class DefaultServerConfig {

    public static final String ROOT_ADDRESS_PRO = "api.gateway.example";
    public static final String ROOT_ADDRESS_UAT = "uat.api.gateway.example";
    public static final String TCP_IP_PRO = "tcp.gateway.example";
    public static final String TCP_IP_UAT = "uat.tcp.gateway.example";

    public static final String ROOT_ADDRESS_VUAT = "vuat.api.gateway.example";
    public static final String TCP_IP_VUAT = "vuat.tcp.gateway.example";

    public static final String ROOT_ADDRESS_FAT = "fat.api.gateway.example";
    public static final String TCP_IP_FAT = "fat.tcp.gateway.example";

    /**
     * Dev uses one host for both the API and the TCP server.
     */
    public static final String ROOT_ADDRESS_DEV = "dev.gateway.example";
    public static final String TCP_IP_DEV = "dev.gateway.example";

    /**
     * Every environment uses port 8000.
     */
    public static final int TCP_PORT_PRO = 8000;
    public static final int TCP_PORT_PRE = 8000;
    public static final int TCP_PORT_UAT = 8000;
    public static final int TCP_PORT_VUAT = 8000;
    public static final int TCP_PORT_FAT = 8000;
    public static final int TCP_PORT_DEV = 8000;

    public static final String UBT_SERVER_PRO = "https://ubt.gateway.example/yukon_logging";
    public static final String UBT_SERVER_UAT = "https://uatubt.gateway.example/yukon_logging";
    /**
     * VUAT reuses the UAT endpoint.
     */
    public static final String UBT_SERVER_VUAT = "https://uatubt.gateway.example/yukon_logging";
    public static final String UBT_SERVER_FAT = "https://fatubt.gateway.example/yukon_logging";
    public static final String UBT_SERVER_DEV = "https://devubt.gateway.example/yukon_logging";
}
