/*
 * A plain holder keyed by module package name and tag, which are fixed at construction. The URLs
 * and TCP host stay null, and the port stays 0, until their setters run; none of the setters check
 * the values.
 */
package com.cytavel.android.component.envrionment.storage.model;

/**
 * The server addresses of one module in one environment, as ServerInfoTable stores them.
 */
public class ServerInfo {
    /**
     * There are no setters for modulePackageName or tag, so they cannot change after the
     * constructor.
     */
    private String modulePackageName;
    private String tag;
    private String defaultServerUrl;
    private String apiServerUrl;
    private String authServerUrl;
    /**
     * The TCP host and port are kept apart from the URL fields.
     */
    private String tcpServer;
    /**
     * This is an int, so an unset port reads 0 rather than null.
     */
    private int tcpPort;

    /**
     * Only the two identifying fields are set here.
     */
    public ServerInfo(String modulePackageName, String tag) {
        this.modulePackageName = modulePackageName;
        this.tag = tag;
    }

    public String getModulePackageName() {
        return modulePackageName;
    }

    public String getTag() {
        return tag;
    }

    public String getDefaultServerUrl() {
        return defaultServerUrl;
    }

    public void setDefaultServerUrl(String defaultServerUrl) {
        this.defaultServerUrl = defaultServerUrl;
    }

    public String getApiServerUrl() {
        return apiServerUrl;
    }

    public void setApiServerUrl(String apiServerUrl) {
        this.apiServerUrl = apiServerUrl;
    }

    public String getAuthServerUrl() {
        return authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public String getTcpServer() {
        return tcpServer;
    }

    public void setTcpServer(String tcpServer) {
        this.tcpServer = tcpServer;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }
}
