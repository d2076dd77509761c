package com.talrelia.cknetworking.tcp.register;

import com.talrelia.cknetworking.protocol.Protocol;

/**
 * How often and how long the register is retried, and its packet.
 */
public interface IRegisterAdapter {
    int getMaxTryCount();

    long getRetryMilliseconds();

    Protocol createRegisterProtocol();
}
