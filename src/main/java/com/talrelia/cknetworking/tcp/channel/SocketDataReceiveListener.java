package com.talrelia.cknetworking.tcp.channel;

import com.talrelia.cknetworking.protocol.Protocol;

/**
 * Told of each packet received under the command it listens for.
 */
public interface SocketDataReceiveListener {
    void onDataReceive(Protocol entity);
}
