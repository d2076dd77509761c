/*
 * Holds one row of the server_info table: the URLs for default, API and auth servers plus a TCP
 * host and port, exposed through plain getters and setters that ServerInfoTable_Adapter uses to
 * read and write each column. Extending BaseModel lets an instance be saved or loaded through that
 * adapter.
 */
package com.cytavel.dbbundle.table.server;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ServerInfoTable extends BaseModel{

    public static final String NAME = "server_info";

    /**
     * Still stored, and it is the table's primary key in the adapter, so rows are matched by this
     * value alone.
     */
    @Deprecated
    private String tag;
    private String defaultServerUrl;
    private String apiServerUrl;
    private String authServerUrl;
    private String tcpServer;
    private int tcpPort;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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
