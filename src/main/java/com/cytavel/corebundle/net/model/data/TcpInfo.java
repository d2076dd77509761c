/*
 * TCP server host and port. The hand-written setters return this so a TcpInfo can be built in one
 * chained expression.
 */
package com.cytavel.corebundle.net.model.data;

import lombok.Data;

@Data
public class TcpInfo {
    private String tcpServer;
    private int tcpPort;

    public TcpInfo setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
        return this;
    }

    public TcpInfo setTcpServer(String tcpServer) {
        this.tcpServer = tcpServer;
        return this;
    }
}
