package com.talrelia.cknetworking.tcp;

import com.talrelia.cknetworking.tcp.channel.SocketChannelManager;

/**
 * Sends service requests over the long connection.
 */
public class ApiTcpClient {
    private final SocketChannelManager channel;

    public ApiTcpClient(SocketChannelManager channel) {
        this.channel = channel;
    }

    /** Sends the body to the service; each attempt waits timeout ms, and up to maxRetry resends. */
    public IRequestTask request(String serviceCode, String body, long timeout, int maxRetry, RequestTaskCallback callback) {
        TcpRequestTask task = new TcpRequestTask(channel, serviceCode, body, timeout, maxRetry);
        task.enqueue(callback);
        return task;
    }
}
