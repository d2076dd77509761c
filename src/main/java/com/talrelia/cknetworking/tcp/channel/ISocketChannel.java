package com.talrelia.cknetworking.tcp.channel;

import com.talrelia.cknetworking.protocol.Protocol;

/**
 * A long connection: packets out, and listeners for the packets that come in, by command.
 */
public interface ISocketChannel {

    void addDataReceiveListener(String command, SocketDataReceiveListener listener);

    void removeDataReceiveListener(SocketDataReceiveListener listener);

    /** Writes the packet now; false when there is no connection or the write fails. */
    boolean sendRequestSync(Protocol protocol);
}
