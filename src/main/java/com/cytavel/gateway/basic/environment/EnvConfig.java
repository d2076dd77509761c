/*
 * Value holder for one environment's HTTP host, TCP server, TCP port and UBT value. The
 * constructor is private, so init is the only way to build one, and nothing in the class changes
 * the fields afterwards.
 */
package com.cytavel.gateway.basic.environment;

public final class EnvConfig {
    private String http;
    private String tcpIp;
    private int tcpPort;
    private String ubt;

    public static EnvConfig init(String http, String tcpIp, int tcpPort, String ubt) {
        return new EnvConfig(http, tcpIp, tcpPort, ubt);
    }

    private EnvConfig(String http, String tcpIp, int tcpPort, String ubt) {
        this.http = http;
        this.tcpIp = tcpIp;
        this.tcpPort = tcpPort;
        this.ubt = ubt;
    }

    public String getHttp() {
        return http;
    }

    public String getTcpIp() {
        return tcpIp;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public String getUbt() {
        return ubt;
    }
}
